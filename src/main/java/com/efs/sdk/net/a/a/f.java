/*
 * Declares a contract whose main method takes a URL, an optional method and two optional arguments
 * and may return a stream. It also registers listeners of two nested kinds, a extending b and c
 * extending d.
 */
package com.efs.sdk.net.a.a;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.Nullable;

public interface f {
    @Nullable
    InputStream a(String url, @Nullable String method, @Nullable String h1, @Nullable InputStream h2);

    void a();

    void a(a listener);

    void a(c listener);

    String b();

    public interface a extends b {
        String b();

        String c();

        @Nullable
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
