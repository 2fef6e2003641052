/*
 * One page of videos: a cdn prefix and a list of entries whose cover, url and avatar may be
 * relative to it. ListBean is Serializable through BaseEntity, so lists of videos can travel as an
 * Intent extra.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.util.List;

/**
 * One page of videos. Paths not starting with "http" are relative to cdn.
 */
public class VideoListBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        /**
         * The caller joins this prefix to any path that does not start with "http"; a path such as
         * "v/1.jpg" is relative, and one starting with "http" is used as it is.
         */
        private String cdn;
        /**
         * May be null, so check it before iterating.
         */
        private List<ListBean> list;

        public String getCdn() {
            return cdn;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One video. Serializable (BaseEntity is): lists of them travel in an Intent extra.
         */
        public static class ListBean extends BaseEntity {
            private String videoId;
            private String title;
            /**
             * Like url and avatar, either absolute (it starts with "http") or relative to cdn.
             */
            private String coverImage;
            private String url;
            private String avatar;
            private String nickname;
            private int ltWatchedTimes;
            /**
             * 1 for a sample video, whose watch is reported after ten seconds of play.
             */
            private int isSample;

            public String getVideoId() {
                return videoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public String getUrl() {
                return url;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public int getLtWatchedTimes() {
                return ltWatchedTimes;
            }

            /**
             * Compare with 1. Both a non-sample video and an unset field read as 0.
             */
            public int getIsSample() {
                return isSample;
            }
        }
    }
}
