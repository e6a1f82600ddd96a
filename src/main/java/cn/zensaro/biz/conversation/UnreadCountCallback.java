/*
 * Turns an Integer task result into a Boolean that is true only when the value is above zero, and
 * logs the outcome first. createConversation chains it after ConversationRefreshCallback, so
 * UpdateFallbackCallback receives this Boolean to choose between update and insert.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.log.Logger;

final class UnreadCountCallback
    implements TaskContinuation
{
    /**
     * The two texts passed to Logger in then, filled once when the class loads.
     */
    private static final String[] STRINGS;

    /**
     * The loop stores index 0 on its first pass and index 1 on its second, then stops, because
     * first is cleared after the first store.
     */
    static
    {
        // Decodes the obfuscated string table.
        String[] decoded = new String[2];
        String encoded = "";
        boolean first = true;
        int index = 0;
        outer:
        while (true)
        {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decode = length <= 1;
            while (true)
            {
                if (decode)
                {
                    int keyPos = pos;
                    while (true)
                    {
                        char ch = chars[pos];
                        int keyIndex = keyPos % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 39 : 58 : 90 : 84 : 65));
                        keyPos++;
                        if (length != 0)
                            break;
                        pos = length;
                    }
                    pos = keyPos;
                    decode = false;
                    continue;
                }
                if (length <= pos)
                {
                    decoded[index] = new String(chars).intern();
                    if (!first)
                        break outer;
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

    @Override
    public final Object then(Task task)
        throws Exception
    {
        // The result of the previous task must be a non-null Integer, or the unboxing throws and
        // the chain fails; for example, 3 gives true and 0 gives false.
        Logger.debug(STRINGS[0], STRINGS[1] + (((Integer) task.getResult()).intValue() > 0));
        return Boolean.valueOf(((Integer) task.getResult()).intValue() > 0);
    }
}
