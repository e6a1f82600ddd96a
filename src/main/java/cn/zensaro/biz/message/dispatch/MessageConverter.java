/*
 * Turns server message payloads into stored chat messages, from either a batch of protobuf items
 * or a single packet or item. buildMessage parses the JSON body, rejects malformed or unsupported
 * messages and fills in defaults and a direction-dependent status. convertBatch then files the
 * whole batch into one conversation through an asynchronous Task. fromPacket and fromProto handle
 * one message each and insert it through processMessage, with getConversation resolving the target
 * conversation in both paths. Every log call uses the table entry at index 1 as its tag, and
 * failures are reported as message events with numeric codes.
 */
package cn.zensaro.biz.message.dispatch;

import android.text.TextUtils;

import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.biz.protocol.proto.GroupMemberInfo2.MessageItem;
import cn.zensaro.biz.request.proto.ProtoResult.UnreceiptRecord;
import cn.zensaro.biz.message.proto.packet.MessagePacket;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.core.config.AppKeyProvider;
import cn.zensaro.log.Logger;
import cn.zensaro.util.JsonBeanParser;
import com.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageConverter {
    /**
     * Table of log text filled once by the static initializer before any method can run; index 1
     * is the tag passed to every Logger call in this class, and indices run from 0 to 22.
     */
    private static final String[] strings;

    // Decodes the encoded string table (XOR with a repeating 5-char key).
    static {
        // The state machine fills the 23 slots in order: the default branch (state starts at -1)
        // fills slot 0, each numbered case fills the next slot, and case 21 fills slot 22.
        String[] decoded = new String[23];
        String encoded = "";
        int state = -1;
        int index = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            // Both branches end up in the per-character step: short input starts with pending set,
            // while longer input reaches it one pass later through the check below.
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            while (true) {
                // Each pass transforms one character in place and then advances pos by one.
                if (pending != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyPos = keyIndex % 5;
                        // The nested conditional picks one of five constants by position modulo 5,
                        // so the same constant comes back every five characters.
                        chars[pos] = (char) (ch ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 20 : 10 : 62 : 111 : 74));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    pending = 0;
                    continue;
                }
                // Once pos reaches the length, every character has been processed and the result
                // is interned and stored in the current slot.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            state = 8;
                            index = 9;
                            break;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            state = 9;
                            index = 10;
                            break;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            state = 10;
                            index = 11;
                            break;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            state = 11;
                            index = 12;
                            break;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            state = 12;
                            index = 13;
                            break;
                        case 12:
                            decoded[index] = value;
                            index = 14;
                            encoded = "";
                            state = 13;
                            break;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            state = 14;
                            encoded = "";
                            break;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            state = 15;
                            encoded = "";
                            break;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            state = 16;
                            encoded = "";
                            break;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            state = 17;
                            encoded = "";
                            break;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            state = 18;
                            encoded = "";
                            break;
                        case 18:
                            decoded[index] = value;
                            state = 19;
                            encoded = "";
                            index = 20;
                            break;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            encoded = "";
                            state = 20;
                            break;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            state = 21;
                            encoded = "";
                            break;
                        case 21:
                            decoded[index] = value;
                            // The table is published only after the last slot is written, and
                            // break decode then leaves the outer loop.
                            strings = decoded;
                            break decode;
                        // The first string is handled here because state starts at -1.
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    // Leaves the character loop so the outer loop starts again on the next encoded
                    // string.
                    break;
                }
                // Characters remain, so another transformation pass is scheduled.
                pending = 1;
            }
        }
    }

    /**
     * Builds every item, files the whole batch into the conversation of the first message that
     * builds, then inserts the time-sorted list. The returned Task yields that list, or null if
     * nothing was built, no conversation was found or the insert did not report true. Direction
     * compares the sender with SdkInfo's uid, while currentUid is only forwarded to
     * insertMessages.
     */
    public static Task<List<MessageEntity>> convertBatch(final long currentUid, List<MessageItem> list, Map<Long, UnreceiptRecord> map, Collection<Long> newMsgIds, Collection<Long> syncedMsgIds) {
        // Tracks the newest message by create time; because the comparison is strict, the earliest
        // of equally timed messages is kept.
        MessageEntity messageEntity = null;
        final List messages = new ArrayList();
        long uid = SdkInfo.getUid();
        // Resolved from the first successfully built message and then reused, so every message in
        // the list is inserted into this one conversation.
        BaseConversation baseConversation = null;
        // Sum of msgCount over the received messages that count as new, passed on to
        // insertMessages.
        long newMsgCnt = 0;
        for (MessageItem protoMessage : list) {
            // Reset for each item; these only become nonzero for the user's own messages that have
            // an entry in map.
            int unreceiptCnt = 0;
            long unreceiptMtime = 0;
            MessageSendingOptions msgOpt = new MessageSendingOptions();
            // The proto carries a "no notification" flag, so it is inverted to get the
            // show-notification setting.
            msgOpt.setShowNotification(protoMessage.getOptions().getNoNotification() ? false : true);
            msgOpt.setCustomNotificationEnabled(protoMessage.getContent().getNotification().getCustomEnabled());
            msgOpt.setNotificationTitle(protoMessage.getContent().getNotification().getTitle().toStringUtf8());
            msgOpt.setNotificationText(protoMessage.getContent().getNotification().getText().toStringUtf8());
            msgOpt.setNotificationAtPrefix(protoMessage.getContent().getNotification().getAtPrefix().toStringUtf8());
            // An absent msgCount counts as 1; an item carrying msgCount 3 adds 3 to newMsgCnt if
            // it qualifies as new.
            msgOpt.setMsgCount(protoMessage.getOptions().hasMsgCount() ? protoMessage.getOptions().getMsgCount() : 1);
            String messagePlain;
            MessageDirect direct;
            long createTime;
            if (protoMessage.getFromUid() == uid) {
                // Looked up by message id; map must not be null even when no records exist.
                UnreceiptRecord record = map.get(protoMessage.getMsgId());
                if (record != null) {
                    unreceiptCnt = record.getUnreceiptCount();
                    unreceiptMtime = record.getUnreceiptMtime();
                    Logger.debug(strings[1], new StringBuilder(strings[7]).append(unreceiptCnt).append(strings[9]).append(unreceiptMtime).toString());
                }
                messagePlain = protoMessage.getContent().getMessage().toStringUtf8();
                direct = MessageDirect.send;
                createTime = protoMessage.getCreateTime();
            } else {
                messagePlain = protoMessage.getContent().getMessage().toStringUtf8();
                direct = MessageDirect.receive;
                createTime = protoMessage.getCreateTime();
            }
            // The proto msgId becomes the server message id, and bNotify true makes each malformed
            // item post its own error event.
            MessageEntity buildMessage = buildMessage(messagePlain, direct, createTime, protoMessage.getMsgId(), unreceiptCnt, unreceiptMtime, msgOpt, true);
            // Items that fail to build are skipped here, since buildMessage has already logged
            // them.
            if (buildMessage != null) {
                messages.add(buildMessage);
                if (baseConversation == null) {
                    baseConversation = getConversation(buildMessage);
                }
                if (baseConversation != null) {
                    // A message counts only if it was received, is newer than the conversation's
                    // last message date and its id is in newMsgIds; for example, with lastMsgDate
                    // 1000, a received message at 1200 listed in newMsgIds with msgCount 2 adds 2.
                    if (buildMessage.getDirect() == MessageDirect.receive && buildMessage.getCreateTime() > baseConversation.getLastMsgDate() && newMsgIds.contains(buildMessage.getServerMessageId())) {
                        newMsgCnt += (long) msgOpt.getMsgCount();
                    }
                    buildMessage.setTargetInfo(baseConversation.getTargetInfo());
                }
                // Strict greater-than keeps the first of several messages that share the newest
                // time.
                if (messageEntity == null || buildMessage.getCreateTime() > messageEntity.getCreateTime()) {
                    messageEntity = buildMessage;
                }
            }
        }
        // Empty when the input list is empty or every item failed to build.
        if (messages.isEmpty()) {
            Logger.warn(strings[1], strings[8]);
            return Task.forResult(null);
        } else if (baseConversation == null) {
            Logger.warn(strings[1], strings[0]);
            return Task.forResult(null);
        } else {
            // Sorted in place with BizHelper's time comparator before insertion, and this same
            // sorted list is what the Task returns on success.
            Collections.sort(messages, new BizHelper.MessageTimeComparator());
            return baseConversation.insertMessages(currentUid, messages, newMsgIds, syncedMsgIds, messageEntity, newMsgCnt).continueWith(new TaskContinuation<Boolean, List<MessageEntity>>() {
                @Override
                public List<MessageEntity> then(Task<Boolean> task) throws Exception {
                    // A null or false insert result maps to a null list, so callers see null for
                    // every failure path of this method.
                    if (task.getResult() == null || !task.getResult()) {
                        return null;
                    }
                    return messages;
                }
            });
        }
    }

    /**
     * Returns null on any parse or validation failure; bNotify only controls whether those
     * failures also post a message event. seqid is stored as the server message id.
     */
    public static MessageEntity buildMessage(String messagePlain, MessageDirect direct, long createTime, long seqid, int unreceiptCnt, long unreceiptMtime, MessageSendingOptions msgOpt, boolean bNotify) {
        // A body that does not parse is only logged as a warning and posts no event.
        MessageEntity mentity = JsonBeanParser.fromJson(messagePlain, MessageEntity.class);
        if (mentity == null) {
            Logger.warn(strings[1], strings[18]);
            return null;
        }
        int version = mentity.getVersion();
        String targetID = mentity.getTargetID();
        String fromID = mentity.getFromID();
        String mtype = mentity.getMsgTypeString();
        JsonElement mcontent = mentity.getContentJson();
        // Missing or non-positive fields are reported first with code 871314, so a message lacking
        // both a target and a valid version gets this code rather than the version one.
        if (version <= 0 || StringUtils.isEmpty(targetID) || StringUtils.isEmpty(fromID) || mtype == null || mcontent == null) {
            String msg = strings[13];
            Logger.severe(strings[1], new StringBuilder(strings[19]).append(msg).append(strings[15]).append(version).append(strings[17]).append(targetID).append(strings[16]).append(fromID).append(strings[14]).append(mtype).append(strings[20]).append(mcontent).toString());
            if (bNotify) {
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871314, msg, null);
            }
            return null;
        } else if (1 != mentity.getVersion()) {
            String msg = strings[11];
            Logger.severe(strings[1], new StringBuilder(strings[19]).append(msg).append(strings[15]).append(mentity.getVersion()).toString());
            if (bNotify) {
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871313, msg, null);
            }
            return null;
        } else {
            // Group and chatroom targets must parse as a long: "12345" passes, while "abc" posts
            // 871315. A null target type skips this check, because it is defaulted only
            // afterwards.
            if (!(ConversationType.group != mentity.getTargetType() && ConversationType.chatroom != mentity.getTargetType())) {
                try {
                    Long.parseLong(targetID);
                } catch (NumberFormatException ex) {
                    String msg = strings[4];
                    Logger.severe(strings[1], strings[21]);
                    if (bNotify) {
                        MessageNotifier.getInstance();
                        MessageNotifier.postMessageEvent(871315, msg, null);
                    }
                    return null;
                }
            }
            ConversationType targetType = mentity.getTargetType();
            String targetAppKey = mentity.getTargetAppKey();
            String fromAppKey = mentity.getFromAppKey();
            // A missing target type is treated as a single chat and written back onto the entity.
            if (targetType == null) {
                Logger.info(strings[1], strings[22]);
                targetType = ConversationType.single;
                mentity.setTargetType(targetType);
            }
            // Single chats without a target app key, and any message without a from app key, fall
            // back to the local app key.
            if (targetType == ConversationType.single && StringUtils.isEmpty(targetAppKey)) {
                mentity.setTargetAppKey(AppKeyProvider.getAppKey());
            }
            if (StringUtils.isEmpty(fromAppKey)) {
                Logger.info(strings[1], strings[12]);
                mentity.setFromAppKey(AppKeyProvider.getAppKey());
            }
            mentity.setCreateTime(createTime);
            mentity.setServerMessageId(Long.valueOf(seqid));
            // mtype is known to be non-null here, so valueOf can only fail on an unknown name; the
            // raw JSON is then kept in rawContent while the original type string is still stored.
            ContentType ctype = ContentType.unknown;
            try {
                ctype = ContentType.valueOf(mtype);
            } catch (IllegalArgumentException ex2) {
                Logger.warn(strings[1], strings[10]);
                ctype = ContentType.unknown;
                mentity.rawContent = messagePlain;
            }
            mentity.setContentType(ctype);
            mentity.setMsgTypeString(mtype);
            // The content is decoded with the resolved type, which is unknown when the name was
            // not recognised.
            mentity.setContent(MessageContent.fromJson(mcontent, ctype));
            mentity.setDirect(direct);
            mentity.setMessageSendingOptions(msgOpt);
            // Messages the user sent are stored as already sent; an unreceipt time of 0 falls back
            // to createTime.
            if (direct == MessageDirect.send) {
                mentity.setStatus(MessageStatus.send_success);
                mentity.setUnreceiptCnt(unreceiptCnt);
                if (0 == unreceiptMtime) {
                    mentity.setUnreceiptMtime(createTime);
                } else {
                    mentity.setUnreceiptMtime(unreceiptMtime);
                }
            } else {
                // For received single-chat messages the target fields are overwritten with the
                // sender's, so getConversation files the message under the sender.
                if (targetType == ConversationType.single) {
                    mentity.setTargetAppKey(mentity.getFromAppKey());
                    mentity.setTargetID(mentity.getFromID());
                    mentity.setTargetName(mentity.getFromName());
                }
                // Content that reports needing an automatic download is marked receive_fail; null
                // or other content is marked receive_success.
                mentity.setStatus((mentity.getContent() == null || !mentity.getContent().needAutoDownloadWhenRecv()) ? MessageStatus.receive_success : MessageStatus.receive_fail);
            }
            return mentity;
        }
    }

    /**
     * Inserts one built message into its conversation and returns the entity that insertMessage
     * gives back, or null if that is null or no conversation can be created.
     */
    private static Message processMessage(MessageEntity mentity) {
        if (mentity == null) {
            return null;
        }
        BaseConversation conversation = getConversation(mentity);
        if (conversation != null) {
            boolean increaseUnreadCount = false;
            // Unread count rises only for received messages newer than the conversation's last
            // message date, by msgCount, or by 1 when options are null as on the packet path.
            if (mentity.getDirect() == MessageDirect.receive && mentity.getCreateTime() > conversation.getLastMsgDate()) {
                increaseUnreadCount = true;
            }
            mentity = conversation.insertMessage(mentity, increaseUnreadCount, mentity.getMessageSendingOptions() != null ? mentity.getMessageSendingOptions().getMsgCount() : 1);
            if (mentity != null) {
                mentity.setTargetInfo(conversation.getTargetInfo());
            }
            return mentity;
        }
        Logger.warn(strings[1], strings[0]);
        return null;
    }

    /**
     * Builds and stores a single message from a packet. A null packet, an empty body or any
     * exception from building or inserting logs the failure, posts event 871315 and returns null.
     */
    public static Message fromPacket(MessagePacket pkt, int unreceiptCnt) {
        if (pkt != null) {
            MessageDirect direct = MessageDirect.receive;
            if (pkt.getFromUid() == SdkInfo.getUid()) {
                direct = MessageDirect.send;
            }
            String messagePlain = pkt.getMessage().toStringUtf8();
            if (TextUtils.isEmpty(messagePlain)) {
                Logger.severe(strings[1], strings[5]);
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871315, strings[4], null);
            } else {
                try {
                    Logger.debug(strings[1], new StringBuilder(strings[2]).append(messagePlain).toString());
                    // Options are null, and the packet create time doubles as the unreceipt time,
                    // so a sent message gets that time whether or not the 0 fallback applies.
                    MessageEntity mentity = buildMessage(messagePlain, direct, pkt.getCreateTime(), pkt.getMsgId(), unreceiptCnt, pkt.getCreateTime(), null, true);
                    Message message = processMessage(mentity);
                    Logger.debug(strings[1], new StringBuilder(strings[6]).append(message).toString());
                    return message;
                } catch (Exception ex) {
                    Logger.error(strings[1], new StringBuilder(strings[3]).append(ex.getMessage()).toString(), ex);
                    MessageNotifier.getInstance();
                    MessageNotifier.postMessageEvent(871315, strings[4], null);
                }
            }
        } else {
            Logger.severe(strings[1], strings[5]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
        }
        return null;
    }

    /**
     * Same flow as fromPacket, but notification options are taken from the proto exactly as
     * convertBatch does, so a change to one option mapping must be made in both.
     */
    public static Message fromProto(MessageItem proto, int unreceiptCnt) {
        if (proto != null) {
            MessageDirect direct = MessageDirect.receive;
            if (proto.getFromUid() == SdkInfo.getUid()) {
                direct = MessageDirect.send;
            }
            String messagePlain = proto.getContent().getMessage().toStringUtf8();
            if (TextUtils.isEmpty(messagePlain)) {
                Logger.severe(strings[1], strings[5]);
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871315, strings[4], null);
            } else {
                try {
                    Logger.debug(strings[1], new StringBuilder(strings[2]).append(messagePlain).toString());
                    MessageSendingOptions msgOpt = new MessageSendingOptions();
                    msgOpt.setShowNotification(proto.getOptions().getNoNotification() ? false : true);
                    msgOpt.setCustomNotificationEnabled(proto.getContent().getNotification().getCustomEnabled());
                    msgOpt.setNotificationTitle(proto.getContent().getNotification().getTitle().toStringUtf8());
                    msgOpt.setNotificationText(proto.getContent().getNotification().getText().toStringUtf8());
                    msgOpt.setNotificationAtPrefix(proto.getContent().getNotification().getAtPrefix().toStringUtf8());
                    msgOpt.setMsgCount(proto.getOptions().hasMsgCount() ? proto.getOptions().getMsgCount() : 1);
                    // As on the packet path, createTime is passed as the unreceipt time.
                    MessageEntity mentity = buildMessage(messagePlain, direct, proto.getCreateTime(), proto.getMsgId(), unreceiptCnt, proto.getCreateTime(), msgOpt, true);
                    Message message = processMessage(mentity);
                    Logger.debug(strings[1], new StringBuilder(strings[6]).append(message).toString());
                    return message;
                } catch (Exception ex) {
                    Logger.error(strings[1], new StringBuilder(strings[3]).append(ex.getMessage()).toString(), ex);
                    MessageNotifier.getInstance();
                    MessageNotifier.postMessageEvent(871315, strings[4], null);
                }
            }
        } else {
            Logger.severe(strings[1], strings[5]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, strings[4], null);
        }
        return null;
    }

    /**
     * Gets or creates the conversation through ConversationCache using the message's target fields
     * and create time; returns null if the cache yields none.
     */
    private static BaseConversation getConversation(MessageEntity message) {
        String targetID = message.getTargetID();
        String targetName = message.getTargetName();
        String targetAppKey = message.getTargetAppKey();
        ConversationType targetType = message.getTargetType();
        BaseConversation conversation = ConversationCache.getInstance().createConversationWithExtra(targetType, targetID, targetAppKey, targetName, message.getCreateTime());
        if (conversation == null) {
            return null;
        }
        // Single chats take the sender's name as the title, and other conversation types take the
        // target name.
        if (targetType == ConversationType.single) {
            conversation.setTitle(message.getFromName());
        } else {
            conversation.setTitle(targetName);
        }
        return conversation;
    }
}
