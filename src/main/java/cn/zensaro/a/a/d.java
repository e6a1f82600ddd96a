package cn.zensaro.a.a;

/** Continuation of an {@link e}. */
public interface d<T, R> {
    R then(e<T> task) throws Exception;
}
