package cn.zensaro.network.nativehttp.a;

/** Thrown when a transfer is called off while it reads. */
public class a extends Exception {
}
