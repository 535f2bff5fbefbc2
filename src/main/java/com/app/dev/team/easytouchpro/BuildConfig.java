package com.app.dev.team.easytouchpro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
