package cn.zensaro.biz.conversation;

import android.database.Cursor;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;

/** Reads the count that a COUNT query answered (0 when there is no row). */
final class ConversationRefreshCallback implements TaskContinuation<Cursor, Integer> {
    @Override
    public Integer then(Task<Cursor> task) {
        Cursor cursor = task.getResult();
        // A failed query gives null, which counts as 0.
        if (cursor == null) return 0;
        try {
            // The cursor is closed in every case, also when getInt throws.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
