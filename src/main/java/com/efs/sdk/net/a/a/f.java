package com.efs.sdk.net.a.a;

import java.io.IOException;
import java.io.InputStream;

import unnamed.MayBeNull;

public interface f {
    /**
     * May return null; of the four arguments, only url must be non-null.
     */
    @MayBeNull
    InputStream a(String url, @MayBeNull String method, @MayBeNull String h1, @MayBeNull InputStream h2);

    void a();

    void a(a listener);

    void a(c listener);

    String b();

    /**
     * Also inherits a() from b.
     */
    public interface a extends b {
        String b();

        String c();

        @MayBeNull
        byte[] d() throws IOException;
    }

    public interface b {
        String a();
    }

    public interface c extends d {
    }

    public interface d {
        String a();

        int b();
    }
}
