package cn.zensaro.biz.httptask.task;

import cn.zensaro.biz.group.GroupInfo2;

/**
 * Groups whose infos are fetched in one batch.
 */
public final class GetGroupInfoListTaskMng {
    private GetGroupInfoListTaskMng() {
    }

    /** One group of a batch: its id and, once fetched, its info. */
    public static class GroupEntity {
        public final long gid;
        /**
         * This is null until fetched. GetGroupInfoListTask fills it in place.
         */
        public GroupInfo2 info;

        public GroupEntity(long gid, GroupInfo2 info) {
            this.gid = gid;
            this.info = info;
        }
    }
}
