package com.fenvovio.pet_game.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
