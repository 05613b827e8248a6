package com.valvomex.lostrun;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
