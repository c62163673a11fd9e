/*
 * Models a feed-list reply as Gson builds it from JSON: a list of results plus a return code and
 * two messages. Each Result holds ids, a token and int codes, and keeps a list of Items under the
 * key "item". An Item is one feed entry with text, links, counters, two Date fields, optional
 * lists of Img and Tag, and one Video. Video holds the only logic here: isMp4 checks the extension
 * of its src. Every type implements Serializable.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 获取频道数据 Data
 */
public class FeedNewsListResponse implements Serializable {
    
    /**
     * Stays null, not empty, when the reply has no "result" key.
     */
    @SerializedName("result")
    private List<Result> result;
    @SerializedName("retMsg")
    private String retMsg;
    @SerializedName("showMsg")
    private String showMsg;
    /**
     * Because this is a primitive int, a reply without "retCd" parses to 0.
     */
    @SerializedName("retCd")
    private int status;

    public List<Result> getResult() {
        return result;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * One result of the feed, holding its own ids, token and int codes together with a list of
     * Items.
     */
    public static class Result implements Serializable {
        public static final int LINK_OUTSIDE = 1;
        @SerializedName("category")
        private int category;
        @SerializedName("contentType")
        private int contentType;
        @SerializedName("fromId")
        private String fromId;
        @SerializedName("id")
        private String id;
        @SerializedName("imgCnt")
        private int imgCnt;
        @SerializedName("isNative")
        private int isNative;
        /**
         * Bound to the JSON key "item" (singular), not "itemList"; it is null when that key is
         * absent.
         */
        @SerializedName("item")
        private List<Item> itemList;
        @SerializedName("template")
        private int template;
        @SerializedName("token")
        private String token;
        @SerializedName("type")
        private int type;

        public int getCategory() {
            return category;
        }

        public int getContentType() {
            return contentType;
        }

        public String getFromId() {
            return fromId;
        }

        public String getId() {
            return id;
        }

        public int getImgCnt() {
            return imgCnt;
        }

        public int getIsNative() {
            return isNative;
        }

        public List<Item> getItemList() {
            return itemList;
        }

        public int getTemplate() {
            return template;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        /**
         * One feed entry. Each field keeps its Java default (null, or 0 for numbers) when its key
         * is missing from the JSON.
         */
        public static class Item implements Serializable {
            @SerializedName("action")
            private int action;
            @SerializedName("comment")
            private String comment;
            @SerializedName("deeplinkUrl")
            private String deeplinkUrl;
            @SerializedName("digest")
            private String digest;
            /**
             * Declared as an int, so the value under "dlUrl" must be numeric; a non-numeric value
             * makes Gson's parse of the whole reply fail.
             */
            @SerializedName("dlUrl")
            private int dlUrl;
            /**
             * Gson turns this value into a Date with the Date adapter or date format of the Gson
             * instance doing the parse, and a value it cannot read fails the whole parse. pubTime
             * below is read the same way.
             */
            @SerializedName("feedTime")
            private Date feedTime;
            @SerializedName("feedType")
            private int feedType;
            @SerializedName("imgs")
            private List<Img> imgs;
            @SerializedName("itemId")
            private String itemId;
            @SerializedName("likeCnt")
            private int likeCnt;
            @SerializedName("pubTime")
            private Date pubTime;
            /**
             * Kept as a String, so whatever text the server sends under "read" is stored without
             * conversion.
             */
            @SerializedName("read")
            private String read;
            @SerializedName("tags")
            private List<Tag> tags;
            @SerializedName("title")
            private String title;
            @SerializedName("url")
            private String url;
            @SerializedName("video")
            private Video video;

            public int getAction() {
                return action;
            }

            public String getComment() {
                return comment;
            }

            public String getDeeplinkUrl() {
                return deeplinkUrl;
            }

            public String getDigest() {
                return digest;
            }

            public int getDlUrl() {
                return dlUrl;
            }

            public Date getFeedTime() {
                return feedTime;
            }

            public int getFeedType() {
                return feedType;
            }

            public List<Img> getImgs() {
                return imgs;
            }

            public String getItemId() {
                return itemId;
            }

            public int getLikeCnt() {
                return likeCnt;
            }

            public Date getPubTime() {
                return pubTime;
            }

            public String getRead() {
                return read;
            }

            public List<Tag> getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public Video getVideo() {
                return video;
            }

            /**
             * A tag on an entry; each field is a plain value copied from the JSON key named above
             * it, with an int id and the rest as strings.
             */
            public static class Tag implements Serializable {
                @SerializedName("align")
                private String align;
                @SerializedName("id")
                private int id;
                @SerializedName("img")
                private String img;
                @SerializedName("text")
                private String text;
                @SerializedName("url")
                private String url;

                public String getAlign() {
                    return align;
                }

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public String getText() {
                    return text;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Video details of an entry: dura is an int, size is a double and playCnt is a String,
             * each read from the key named above it.
             */
            public static class Video implements Serializable {
                @SerializedName("dura")
                private int dura;
                @SerializedName("playCnt")
                private String playCnt;
                @SerializedName("size")
                private double size;
                @SerializedName("src")
                private String src;
                @SerializedName("type")
                private String type;
                @SerializedName("vid")
                private String vid;

                public int getDura() {
                    return dura;
                }

                public String getPlayCnt() {
                    return playCnt;
                }

                public double getSize() {
                    return size;
                }

                public String getSrc() {
                    return src;
                }

                public String getType() {
                    return type;
                }

                public String getVid() {
                    return vid;
                }

                /**
                 * This is true only when the text after the last '.' in src is mp4 in any case. It
                 * returns false first when src is empty, before src is used.
                 */
                public boolean isMp4() {
                    // TextUtils.isEmpty is also true for null, so a null src returns false here
                    // instead of throwing on lastIndexOf.
                    if (TextUtils.isEmpty(src)) {
                        return false;
                    }
                    // lastIndexOf returns -1 when src has no '.', so the substring then starts at
                    // 0 and the whole src is tested. For example, "clip.MP4" yields "MP4", "mp4"
                    // alone yields "mp4" and passes, and "v.mp4?t=1" yields "mp4?t=1" and fails.
                    String extension = src.substring(src.lastIndexOf('.') + 1);
                    // toLowerCase() here uses the device's default locale.
                    return extension.toLowerCase().equals("mp4");
                }
            }

            /**
             * An image of an entry: its URL, with width w and height h as ints, each 0 when the
             * JSON omits it.
             */
            public static class Img implements Serializable {
                @SerializedName("h")
                private int h;
                @SerializedName("url")
                private String url;
                @SerializedName("w")
                private int w;

                public int getH() {
                    return h;
                }

                public String getUrl() {
                    return url;
                }

                public int getW() {
                    return w;
                }
            }
        }
    }
}
