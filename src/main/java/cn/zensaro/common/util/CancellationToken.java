package cn.zensaro.common.util;

import cn.zensaro.base.callback.TaskCallback;

/** Asked by a running job whether it was called off. */
public interface CancellationToken extends TaskCallback {
}
