package com.brileto.jc;

import com.brileto.jc.server.StubServer;
import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: its server and OSS settings point at the in-process stand-in server, and Fresco's
 * native loader, which has no libraries on this host, runs in its test mode.
 */
public class TestApp extends AppApplication {
    @Override
    public void onCreate() {
        System.setProperty("jc.api.url", StubServer.shared().baseUrl());
        System.setProperty("jc.oss.endpoint", StubServer.shared().baseUrl());
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
