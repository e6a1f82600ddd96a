/*
 * Continuation that follows MessageDao.checkMessageTable and writes a fixed set of values into one
 * row of a message table. When the previous task's result is true, it updates the row selected by
 * STRINGS[2], with messageId bound as the argument, and resolves to Database.updateAsync's result.
 * Otherwise it logs a warning and resolves to false. All three fields are set once in the
 * constructor; parseEntity uses this to back-fill a row's app key.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.log.Logger;

final class MessageUpdateCallback implements TaskContinuation {
    /**
     * Strings for the selection clause and the warning tag and message.
     */
    private static final String[] STRINGS;
    final int messageId;
    final ContentValues values;
    final String tableName;

    // Decodes the string table.
    static {
        // The default branch fills slot 0, state 0 fills slot 1, and state 1 fills slot 2 and
        // publishes the 3-entry array.
        String[] decoded = new String[3];
        String encoded = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decodeNext = length <= 1;
            while (true) {
                if (decodeNext) {
                    int next = pos;
                    while (true) {
                        char c = chars[pos];
                        int keyIndex = next % 5;
                        chars[pos] = (char) (c ^ (keyIndex == 0 ? '\n' : keyIndex == 1 ? '`' : keyIndex == 2 ? 'r' : keyIndex != 3 ? 'S' : 28));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decodeNext = false;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        if (state != 1) {
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                        }
                        decoded[slot] = value;
                        STRINGS = decoded;
                        break outer;
                    }
                    decoded[slot] = value;
                    encoded = "";
                    state = 1;
                    slot = 2;
                    break;
                }
                decodeNext = true;
            }
        }
    }

    MessageUpdateCallback(String str, ContentValues contentValues, int i) {
        this.tableName = str;
        this.values = contentValues;
        this.messageId = i;
    }

    @Override
    public final Object then(Task task) throws Exception {
        // The previous task must resolve to a non-null Boolean; checkMessageTable always gives
        // one.
        if (((Boolean) task.getResult()).booleanValue()) {
            return Database.updateAsync(this.tableName, this.values, StringUtils.joinStrings(new String[]{STRINGS[2]}), new String[]{String.valueOf(this.messageId)});
        }
        Logger.warn(STRINGS[1], STRINGS[0]);
        return Task.forResult(Boolean.valueOf(false));
    }
}
