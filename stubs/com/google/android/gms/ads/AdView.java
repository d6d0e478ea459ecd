/*
 * This is a plain View here, whereas the library's AdView is a ViewGroup.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.b.b.a.a.d;

/**
 * Stand-in for the ad SDK's banner, which cannot be had here: an empty view that keeps the last
 * request and never loads an ad.
 */
public class AdView extends View {
    public d request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d request) {
        this.request = request;
    }
}
