/*
 * Holds six text constants, each produced by StringDecoder.decode from an encoded literal when the
 * class is initialized, and hands them out through one getter apiece on the shared INSTANCE. The
 * getters are instance methods that read static fields, so every instance returns the same values,
 * and a caller needs no setup beyond reaching the class. Because decoding runs in the static
 * initializers, any exception thrown by StringDecoder surfaces when the class is first loaded, not
 * when a getter is called.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.common;

import androidx.annotation.Keep;

import unnamed.StringDecoder;

/**
 * Marks the class to be kept by the Android code shrinker, so it stays in the build output.
 */
@Keep
public final class ShadersNew {
    public final String getFragmentShader4D() {
        return FragmentShader4D;
    }

    public final String getMFragmentShaderVid() {
        return mFragmentShaderVid;
    }

    public final String getMVertexShaderVid() {
        return mVertexShaderVid;
    }

    public final String getSimpleFragmentShader() {
        return SimpleFragmentShader;
    }

    public final String getSimpleVertexShader() {
        return SimpleVertexShader;
    }

    public final String getVertexShader4D() {
        return VertexShader4D;
    }

    /**
     * Created before the string fields below in textual order, but the getters read the statics
     * only when called, by which time class initialization has finished.
     */
    public static ShadersNew INSTANCE = new ShadersNew();

    /**
     * The same encoded literal is used for mVertexShaderVid, and each field is decoded separately,
     * so editing one field's literal leaves the other unchanged.
     */
    private static String SimpleVertexShader = StringDecoder.decode("WFlcX19LWxhVUlkDFUx9b2Z1WUdfXk0COlhCTEpaT0JBXBBPU1sME0xnWkpZTV9XVggnVkFNQlBUTUxWDUFQWgIZV2xdS1lCR1xzVllKXAgnQVRLSVBYXxhFSFQHGUZtU0BMRl9SdlZfS1IDMkVCXlEZXVhfVhAaDUw/GRBeWmdoXF5eQVBfVxYFGEZgYWV0UU1EUUATBxdUaV9KX0xRXEMMPxkQT2JdQEdYRVB6X1ZEXBgODVZhXEhNQ0pdcEJYR10LM0sy");


    private static String SimpleFragmentShader = StringDecoder.decode("XUVQWllKX1dWE0VeUlFAGVBUV1JZDD9PUUtPUVZUDUFQWgIZQGxdS1lCR1xzVllKXAgnQltQVlZEVRhATFpFVVVLBHwYQHlSTU1FS1MDMkVCXlEZXVhfVhAaDUw/GRBeWmd+QUxQdlZcVkQYBRNZUk1NRUtTCnwbXmNQQURMRF0UE1tjUEFETERde1xCRVEQCzNfXhBUQWhzS1FedVdUXF8ZVBkNBBYIFgMETFFQQ1pXSlwIUD1IMw==");


    /**
     * Decoded from the same literal as SimpleVertexShader. Changing this literal does not affect
     * SimpleVertexShader.
     */
    private static String mVertexShaderVid = StringDecoder.decode("WFlcX19LWxhVUlkDFUx9b2Z1WUdfXk0COlhCTEpaT0JBXBBPU1sME0xnWkpZTV9XVggnVkFNQlBUTUxWDUFQWgIZV2xdS1lCR1xzVllKXAgnQVRLSVBYXxhFSFQHGUZtU0BMRl9SdlZfS1IDMkVCXlEZXVhfVhAaDUw/GRBeWmdoXF5eQVBfVxYFGEZgYWV0UU1EUUATBxdUaV9KX0xRXEMMPxkQT2JdQEdYRVB6X1ZEXBgODVZhXEhNQ0pdcEJYR10LM0sy");

    private static String mFragmentShaderVid = StringDecoder.decode("DlJNTVVXRVFXXQ1weWZ/fGVnfXRhaFxUUV5TZ11LWVJHV1FVFgIYQUhGQFBCXDxISlZOXkZQX1cWUFFURUcVX1xWV0wDOVtWR0BZV1EYTlZOBRVPZFxOTE1BSHRaVkJdDTJNXURRWktdGUVZVUNBUkd8SE1TSlZSQXhwahBKYl1AR1hFUAI6T1lRXBNAVlxXGBAWQzITDVBZZnZLV197XEFYRxkNGUJdQEdYRVALdBFFbF1LWUJHXBwZQGxdS1lCR1xzVllKXBoWPUgz");

    private static String VertexShader4D = StringDecoder.decode("WFlcX19LWxhVUlkDFUx9b2Z1WUdfXk0COlhCTEpaT0JBXBBPU1sME0xnWkpZTV9XVggnVkFNQlBUTUxWDUFQWgIZV2xdS1lCR1xzVllKXAgnQVRLSVBYXxhFSFQHGUZtU0BMRl9SdlZfS1IDMkVMRUxQXl4WTl1QHxdYfklLWQMyRUJeURldWF9WEBoNTD8ZEF5aZ2hcXl5BUF9XFgUYRmBhZXRRTURRQBMHF1RpX0pfTFFcQww/GRBPYl1AR1hFUHpfVkRcGA4NVmFcSE1DSl1wQlhHXQszSzI=");


    private static String FragmentShader4D = StringDecoder.decode("XUVQWllKX1dWE0VeUlFAGVBUV1JZDD9PUUtPUVZUDUFQWgIZQGxdS1lCR1xzVllKXAgnQltQVlZEVRhATFpFVVVLBHwYQHlSTU1FS1MDMkZDXlNWQlQWS1leXVtQSwJ9Fl5sVlVDQEtVAjxNVlpLWEdUEE9TWwoTQHBMS18CPE5XWkkXWFhZVx4RGEgnFxVPVVoCGFVSXXRaVV9LFgUYR0hPQUxCXAR8EFV5Uk1NRUtTFBhFeVJNTUVLU3tXXF9THAI6GRZOXVAfF1FQQ0laWVtWQFJbTRAEFk5dUB8fWH5JS1kYEhMFH1hYQHpZVFdBA1AVFBAJGA0REwcXBxcAEB8YAzkNF1JVb39EWV9wQltaSxAEFkxdS1lCR1wCfR5LbFZVQ0BLVRUWTmxWVUNAS1V6WVdKVwZTXEpAVVdbXV5IWUEQCzNfXhBUQWhzS1FedVdUXF8ZVBkNBBYIFgMETFFQQ1pXSlwIUD1IMw==");

}
