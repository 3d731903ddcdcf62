package com.brileto.jc;

import com.facebook.soloader.SoLoader;

/** The app under Robolectric: Fresco's native loader has no libraries on this host, so it runs in its test mode. */
public class TestApp extends AppApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
