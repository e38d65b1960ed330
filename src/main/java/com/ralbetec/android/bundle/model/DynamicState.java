package com.ralbetec.android.bundle.model;

public @interface DynamicState {
}
