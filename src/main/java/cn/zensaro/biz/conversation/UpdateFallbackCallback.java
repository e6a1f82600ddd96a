/*
 * Last step of the asynchronous save in createConversation. Given a Boolean that says whether the
 * row already exists, it either updates the stored row or inserts the values snapshot. After an
 * insert whose result is above zero, it adds the conversation to ConversationCache and posts an
 * update event with its secondary key. It returns the database task, so the outcome of the chain
 * reflects the write.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.event.model.ConversationUpdateEvent;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;

final class UpdateFallbackCallback
    implements TaskContinuation
{
    /**
     * Two entries, used as the first and third arguments of the update and insert calls.
     */
    private static final String[] STRINGS;
    /**
     * Row snapshot made by toValues before the existence query ran; it is written as is, so later
     * changes to the conversation object are not included.
     */
    final ContentValues values;
    /**
     * Added to the cache and used for the event key only after a successful insert.
     */
    final BaseConversation conversation;

    static {
        // Decodes the obfuscated string table.
        String[] decoded = new String[2];
        String encoded = "";
        boolean first = true;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decode = length <= 1;
            while (true) {
                if (decode) {
                    int keyPos = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = keyPos % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 71 : 75 : 12 : 19 : 42));
                        keyPos++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyPos;
                    decode = false;
                    continue;
                }
                if (length <= pos) {
                    decoded[index] = new String(chars).intern();
                    if (!first) {
                        break outer;
                    }
                    encoded = "";
                    first = false;
                    index = 1;
                    break;
                }
                decode = true;
            }
        }
        STRINGS = decoded;
    }

    UpdateFallbackCallback(ContentValues values, BaseConversation conversation) {
        this.values = values;
        this.conversation = conversation;
    }

    @Override
    public final Object then(Task task) throws Exception {
        // A false result, including the completed false tasks that createConversation builds when
        // the SDK is not ready or the target is incomplete, leads to an insert. The result must be
        // a non-null Boolean for the unboxing to succeed.
        if ((Boolean) task.getResult()) {
            return Database.updateAsync(STRINGS[0], this.values, STRINGS[1], new String[0]);
        }
        return Database.insertAsync(STRINGS[0], this.values).thenOnSuccess(new TaskContinuation() {
            @Override
            public final Object then(Task insertTask) throws Exception {
                // Only an insert result above zero updates the cache and posts the event; zero or
                // less leaves both untouched, and either way this step yields null.
                if ((Long) insertTask.getResult() > 0) {
                    ConversationCache.getInstance().addConversation(conversation);
                    Database.postEvent(ConversationUpdateEvent.create(conversation.getSecondaryKey()));
                }
                return null;
            }
        });
    }
}
