package com.oplus.utils.reflect;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 537722908;

    private string() {}
  }
}
