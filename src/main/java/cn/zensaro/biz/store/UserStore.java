package cn.zensaro.biz.store;

import cn.zensaro.biz.conversation.MemberStore;

/** The user id sets; they are kept in the same id store as the member sets. */
public final class UserStore {
    private UserStore() {
    }

    public static void save(String key) {
        // This only delegates to MemberStore.save, so any change there also applies here.
        MemberStore.save(key);
    }
}
