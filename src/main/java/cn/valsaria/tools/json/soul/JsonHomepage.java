/*
 * Holds one response as a tree of mutable holders. The outer object carries a numeric code, a
 * success flag and a DataDTO. DataDTO carries a type number and a list of PostListDTO entries, and
 * each entry owns further nested holders for attachments, tags, author, extension and
 * recommendation data. Nothing is computed: each getter returns the stored reference itself and
 * each setter replaces it, so callers share and can mutate the same lists and sub-objects.
 * Initializers and constructors prefill most references with empty strings, new ArrayLists or
 * fresh nested instances, so a new tree can be walked with few null checks.
 */
package cn.valsaria.tools.json.soul;

import com.bumptech.glide.c;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top of the tree; it declares no serialVersionUID, so the JVM derives one from the class shape,
 * and adding or renaming a field stops instances serialized before the change from being read
 * back.
 */
public final class JsonHomepage implements Serializable {

    /**
     * Stays 0 until set; nothing here links it to success, so code 0 with success false is a valid
     * state.
     */
    private int code;
    /**
     * Starts as an empty DataDTO rather than null, so getData().getPostList() works on a fresh
     * instance; setData(null) removes that guarantee.
     */
    private DataDTO data = new DataDTO();
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    /**
     * Returns the live DataDTO, not a copy, so changes made through it show up in this response.
     */
    public final DataDTO getData() {
        return this.data;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the reference as given, with no null check or copy.
     */
    public final void setData(DataDTO data) {
        this.data = data;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Middle layer of the tree; type is a plain int carried beside the posts, and no method here
     * uses it to filter or order them.
     */
    public static final class DataDTO implements Serializable {

        /**
         * Prefilled with an empty ArrayList, so iterating a fresh instance sees zero posts instead
         * of throwing NullPointerException.
         */
        private List<PostListDTO> postList = new ArrayList();
        private int type;

        /**
         * Hands out the stored list itself; adding or removing through it changes this DataDTO
         * directly.
         */
        public final List<PostListDTO> getPostList() {
            return this.postList;
        }

        public final int getType() {
            return this.type;
        }

        /**
         * Keeps the caller's list as is. Passing null brings back the null case the initializer
         * avoids. A list type that is not Serializable makes Java serialization of the enclosing
         * response fail with NotSerializableException.
         */
        public final void setPostList(List<PostListDTO> postList) {
            this.postList = postList;
        }

        public final void setType(int type) {
            this.type = type;
        }

        /**
         * One post entry. Its reference fields get their start values in the constructor at the
         * bottom of the class rather than in field initializers, so they read as uninitialized
         * here but are non-null on a new instance, except postAuthorModel.
         */
        public static final class PostListDTO implements Serializable {

            /**
             * Boolean flags below default to false and int and long fields to 0. adminTopped and
             * topped are set independently, and no method combines them.
             */
            private boolean adminTopped;

            private String algExt;
            /**
             * The element types of atList, postMaterialsInfo and tags are left open as wildcards,
             * so these lists hold content of any shape; their getters hand them back cast to
             * List<Object>.
             */
            private List<? extends Object> atList;
            private List<AttachmentsDTO> attachments;
            private boolean authorFollowMe;
            private int authorId;
            private String authorIdEcpt;
            private boolean authorOnline;
            private boolean autoQuality;
            private String avatarColor;
            private String avatarName;
            private int buttonType;
            private String comeFrom;
            private int commentAccessType;
            private boolean commentFlag;
            /**
             * Text form of a count, kept beside the int comments field. commentNum/comments,
             * likeNum/likes, shareNum/shares and followNum/follows are each stored separately, and
             * no setter updates its partner, so the two forms can disagree.
             */
            private String commentNum;
            private int comments;
            private String commodityUrl;
            private String content;
            /**
             * createTime and modifyTime are plain longs; nothing here orders them or checks that
             * modifyTime is not before createTime.
             */
            private long createTime;
            private boolean diffAge;
            private boolean download;
            /**
             * No range is enforced; any int, including a negative one, is stored as given.
             */
            private int exposureProgress;
            /**
             * firstPost and commentAccessType also exist on PostExtModelDTO; the two copies are
             * independent fields, and nothing keeps them equal.
             */
            private boolean firstPost;
            private String followNum;
            private boolean followed;
            private int follows;
            private GeoPositionInfoDTO geoPositionInfo;
            private GiftMapDTO giftMap;
            /**
             * A long, the same type as InnerTagsDTO.postId and AttachmentsDTO.id, while authorId
             * and soulmateUserId are ints and cannot hold a value above Integer.MAX_VALUE.
             */
            private long id;
            private List<InnerTagsDTO> innerTags;
            private String likeNum;
            private int likeType;
            private boolean liked;
            private int likes;
            private long modifyTime;
            private String msg;
            /**
             * The only reference field the constructor leaves null, so getPostAuthorModel() on a
             * fresh post returns null until setPostAuthorModel is called.
             */
            private PostAuthorModelDTO postAuthorModel;
            private PostExtModelDTO postExtModel;
            private String postIdEcpt;
            private List<? extends Object> postMaterialsInfo;
            private PromptLabelMapsDTO promptLabelMaps;
            private boolean recentChatUser;
            private RecommendInfoDTO recommendInfo;
            private boolean relay;
            private String shareNum;
            private int shares;
            private boolean showNoRelation;
            private boolean showSuperVIP;
            private String signature;
            private boolean soulmate;
            private String soulmateCommodityUrl;
            private int soulmateUserId;
            private boolean ssr;
            private String state;
            private boolean superVIP;
            private boolean superstar;
            private List<? extends Object> tags;
            private boolean topped;
            private boolean tort;
            private String type;
            private boolean underAge;
            private String userIdEcpt;
            /**
             * Uses VerticalTypeModelsDTOX, while PostExtModelDTO.verticalTypeModels uses
             * VerticalTypeModelsDTO; the two element classes have the same id and name fields but
             * are distinct types, so a list of one cannot be assigned to the other.
             */
            private List<VerticalTypeModelsDTOX> verticalTypeModels;
            private String visibility;
            private String visibilityOld;
            private String weather;

            public final boolean getAdminTopped() {
                return this.adminTopped;
            }

            public final String getAlgExt() {
                return this.algExt;
            }

            /**
             * Unchecked cast of the wildcard list to List<Object>, with no copy. Elements added
             * through the result go into the stored list whatever their type. Code that holds the
             * same list under a narrower element type can then meet a ClassCastException when
             * reading.
             */
            public final List<Object> getAtList() {
                return (List<Object>)this.atList;
            }

            public final List<AttachmentsDTO> getAttachments() {
                // Returns the constructor's list or whatever setAttachments last stored, by
                // reference.
                return this.attachments;
            }

            public final boolean getAuthorFollowMe() {
                return this.authorFollowMe;
            }

            public final int getAuthorId() {
                return this.authorId;
            }

            public final String getAuthorIdEcpt() {
                return this.authorIdEcpt;
            }

            public final boolean getAuthorOnline() {
                return this.authorOnline;
            }

            public final boolean getAutoQuality() {
                return this.autoQuality;
            }

            public final String getAvatarColor() {
                return this.avatarColor;
            }

            public final String getAvatarName() {
                return this.avatarName;
            }

            public final int getButtonType() {
                return this.buttonType;
            }

            public final String getComeFrom() {
                return this.comeFrom;
            }

            public final int getCommentAccessType() {
                return this.commentAccessType;
            }

            public final boolean getCommentFlag() {
                return this.commentFlag;
            }

            public final String getCommentNum() {
                return this.commentNum;
            }

            public final int getComments() {
                return this.comments;
            }

            public final String getCommodityUrl() {
                return this.commodityUrl;
            }

            public final String getContent() {
                return this.content;
            }

            public final long getCreateTime() {
                return this.createTime;
            }

            public final boolean getDiffAge() {
                return this.diffAge;
            }

            public final boolean getDownload() {
                return this.download;
            }

            public final int getExposureProgress() {
                return this.exposureProgress;
            }

            public final boolean getFirstPost() {
                return this.firstPost;
            }

            public final String getFollowNum() {
                return this.followNum;
            }

            public final boolean getFollowed() {
                return this.followed;
            }

            public final int getFollows() {
                return this.follows;
            }

            public final GeoPositionInfoDTO getGeoPositionInfo() {
                return this.geoPositionInfo;
            }

            public final GiftMapDTO getGiftMap() {
                return this.giftMap;
            }

            public final long getId() {
                return this.id;
            }

            public final List<InnerTagsDTO> getInnerTags() {
                return this.innerTags;
            }

            public final String getLikeNum() {
                return this.likeNum;
            }

            public final int getLikeType() {
                return this.likeType;
            }

            public final boolean getLiked() {
                return this.liked;
            }

            public final int getLikes() {
                return this.likes;
            }

            public final long getModifyTime() {
                return this.modifyTime;
            }

            public final String getMsg() {
                return this.msg;
            }

            public final PostAuthorModelDTO getPostAuthorModel() {
                return this.postAuthorModel;
            }

            public final PostExtModelDTO getPostExtModel() {
                return this.postExtModel;
            }

            public final String getPostIdEcpt() {
                return this.postIdEcpt;
            }

            /**
             * Same List<Object> view over the stored list as getAtList gives; getTags below does
             * the same for tags.
             */
            public final List<Object> getPostMaterialsInfo() {
                return (List<Object>)this.postMaterialsInfo;
            }

            public final PromptLabelMapsDTO getPromptLabelMaps() {
                return this.promptLabelMaps;
            }

            public final boolean getRecentChatUser() {
                return this.recentChatUser;
            }

            public final RecommendInfoDTO getRecommendInfo() {
                return this.recommendInfo;
            }

            public final boolean getRelay() {
                return this.relay;
            }

            public final String getShareNum() {
                return this.shareNum;
            }

            public final int getShares() {
                return this.shares;
            }

            public final boolean getShowNoRelation() {
                return this.showNoRelation;
            }

            public final boolean getShowSuperVIP() {
                return this.showSuperVIP;
            }

            public final String getSignature() {
                return this.signature;
            }

            public final boolean getSoulmate() {
                return this.soulmate;
            }

            public final String getSoulmateCommodityUrl() {
                return this.soulmateCommodityUrl;
            }

            public final int getSoulmateUserId() {
                return this.soulmateUserId;
            }

            public final boolean getSsr() {
                return this.ssr;
            }

            public final String getState() {
                return this.state;
            }

            public final boolean getSuperVIP() {
                return this.superVIP;
            }

            public final boolean getSuperstar() {
                return this.superstar;
            }

            public final List<Object> getTags() {
                return (List<Object>)this.tags;
            }

            public final boolean getTopped() {
                return this.topped;
            }

            public final boolean getTort() {
                return this.tort;
            }

            public final String getType() {
                return this.type;
            }

            public final boolean getUnderAge() {
                return this.underAge;
            }

            public final String getUserIdEcpt() {
                return this.userIdEcpt;
            }

            public final List<VerticalTypeModelsDTOX> getVerticalTypeModels() {
                return this.verticalTypeModels;
            }

            public final String getVisibility() {
                return this.visibility;
            }

            public final String getVisibilityOld() {
                return this.visibilityOld;
            }

            public final String getWeather() {
                return this.weather;
            }

            public final void setAdminTopped(boolean adminTopped) {
                this.adminTopped = adminTopped;
            }

            public final void setAlgExt(String algExt) {
                this.algExt = algExt;
            }

            /**
             * Accepts a list of any element type and stores it without copying, so later changes
             * the caller makes to that list show up in this post.
             */
            public final void setAtList(List<? extends Object> atList) {
                this.atList = atList;
            }

            /**
             * Stores the caller's list by reference; null here replaces the empty list the
             * constructor put in place.
             */
            public final void setAttachments(List<AttachmentsDTO> attachments) {
                this.attachments = attachments;
            }

            public final void setAuthorFollowMe(boolean authorFollowMe) {
                this.authorFollowMe = authorFollowMe;
            }

            public final void setAuthorId(int authorId) {
                this.authorId = authorId;
            }

            public final void setAuthorIdEcpt(String authorIdEcpt) {
                this.authorIdEcpt = authorIdEcpt;
            }

            public final void setAuthorOnline(boolean authorOnline) {
                this.authorOnline = authorOnline;
            }

            public final void setAutoQuality(boolean autoQuality) {
                this.autoQuality = autoQuality;
            }

            public final void setAvatarColor(String avatarColor) {
                this.avatarColor = avatarColor;
            }

            public final void setAvatarName(String avatarName) {
                this.avatarName = avatarName;
            }

            public final void setButtonType(int buttonType) {
                this.buttonType = buttonType;
            }

            public final void setComeFrom(String comeFrom) {
                this.comeFrom = comeFrom;
            }

            public final void setCommentAccessType(int commentAccessType) {
                this.commentAccessType = commentAccessType;
            }

            public final void setCommentFlag(boolean commentFlag) {
                this.commentFlag = commentFlag;
            }

            public final void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            public final void setComments(int comments) {
                this.comments = comments;
            }

            public final void setCommodityUrl(String commodityUrl) {
                this.commodityUrl = commodityUrl;
            }

            public final void setContent(String content) {
                this.content = content;
            }

            public final void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public final void setDiffAge(boolean diffAge) {
                this.diffAge = diffAge;
            }

            public final void setDownload(boolean download) {
                this.download = download;
            }

            public final void setExposureProgress(int exposureProgress) {
                this.exposureProgress = exposureProgress;
            }

            public final void setFirstPost(boolean firstPost) {
                this.firstPost = firstPost;
            }

            public final void setFollowNum(String followNum) {
                this.followNum = followNum;
            }

            public final void setFollowed(boolean followed) {
                this.followed = followed;
            }

            public final void setFollows(int follows) {
                this.follows = follows;
            }

            public final void setGeoPositionInfo(GeoPositionInfoDTO geoPositionInfo) {
                this.geoPositionInfo = geoPositionInfo;
            }

            public final void setGiftMap(GiftMapDTO giftMap) {
                this.giftMap = giftMap;
            }

            public final void setId(long id) {
                this.id = id;
            }

            public final void setInnerTags(List<InnerTagsDTO> innerTags) {
                this.innerTags = innerTags;
            }

            public final void setLikeNum(String likeNum) {
                this.likeNum = likeNum;
            }

            public final void setLikeType(int likeType) {
                this.likeType = likeType;
            }

            public final void setLiked(boolean liked) {
                this.liked = liked;
            }

            public final void setLikes(int likes) {
                this.likes = likes;
            }

            public final void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public final void setMsg(String msg) {
                this.msg = msg;
            }

            /**
             * Until this runs, getPostAuthorModel() yields null, so reading gender or signature
             * through it throws NullPointerException.
             */
            public final void setPostAuthorModel(PostAuthorModelDTO postAuthorModel) {
                this.postAuthorModel = postAuthorModel;
            }

            public final void setPostExtModel(PostExtModelDTO postExtModel) {
                this.postExtModel = postExtModel;
            }

            public final void setPostIdEcpt(String postIdEcpt) {
                this.postIdEcpt = postIdEcpt;
            }

            public final void setPostMaterialsInfo(List<? extends Object> postMaterialsInfo) {
                this.postMaterialsInfo = postMaterialsInfo;
            }

            public final void setPromptLabelMaps(PromptLabelMapsDTO promptLabelMaps) {
                this.promptLabelMaps = promptLabelMaps;
            }

            public final void setRecentChatUser(boolean recentChatUser) {
                this.recentChatUser = recentChatUser;
            }

            public final void setRecommendInfo(RecommendInfoDTO recommendInfo) {
                this.recommendInfo = recommendInfo;
            }

            public final void setRelay(boolean relay) {
                this.relay = relay;
            }

            public final void setShareNum(String shareNum) {
                this.shareNum = shareNum;
            }

            public final void setShares(int shares) {
                this.shares = shares;
            }

            public final void setShowNoRelation(boolean showNoRelation) {
                this.showNoRelation = showNoRelation;
            }

            public final void setShowSuperVIP(boolean showSuperVIP) {
                this.showSuperVIP = showSuperVIP;
            }

            public final void setSignature(String signature) {
                this.signature = signature;
            }

            public final void setSoulmate(boolean soulmate) {
                this.soulmate = soulmate;
            }

            public final void setSoulmateCommodityUrl(String soulmateCommodityUrl) {
                this.soulmateCommodityUrl = soulmateCommodityUrl;
            }

            public final void setSoulmateUserId(int soulmateUserId) {
                this.soulmateUserId = soulmateUserId;
            }

            public final void setSsr(boolean ssr) {
                this.ssr = ssr;
            }

            public final void setState(String state) {
                this.state = state;
            }

            public final void setSuperVIP(boolean superVIP) {
                this.superVIP = superVIP;
            }

            public final void setSuperstar(boolean superstar) {
                this.superstar = superstar;
            }

            public final void setTags(List<? extends Object> tags) {
                this.tags = tags;
            }

            public final void setTopped(boolean topped) {
                this.topped = topped;
            }

            public final void setTort(boolean tort) {
                this.tort = tort;
            }

            public final void setType(String type) {
                this.type = type;
            }

            public final void setUnderAge(boolean underAge) {
                this.underAge = underAge;
            }

            public final void setUserIdEcpt(String userIdEcpt) {
                this.userIdEcpt = userIdEcpt;
            }

            /**
             * Replaces only this post's list; the list inside postExtModel is left untouched.
             */
            public final void setVerticalTypeModels(List<VerticalTypeModelsDTOX> verticalTypeModels) {
                this.verticalTypeModels = verticalTypeModels;
            }

            public final void setVisibility(String visibility) {
                this.visibility = visibility;
            }

            public final void setVisibilityOld(String visibilityOld) {
                this.visibilityOld = visibilityOld;
            }

            public final void setWeather(String weather) {
                this.weather = weather;
            }

            /**
             * One attached file. Every String field starts empty and every number at 0, so an
             * attachment that is built but never filled reports a fileWidth and fileHeight of 0.
             */
            public static final class AttachmentsDTO implements Serializable {
                private String audioName = "";
                private String domain = "";
                /**
                 * duration and fileDuration are two separate ints, and no code keeps them in step.
                 */
                private int duration;
                private String ext = "";
                private int fileDuration;
                private int fileHeight;
                /**
                 * Held apart from domain and relativePath; no method joins those two into a URL or
                 * checks them against fileUrl, so each must be set on its own.
                 */
                private String fileUrl = "";
                private int fileWidth;
                private long id;
                /**
                 * ownerId is a long like id; nothing checks it against PostListDTO.authorId, which
                 * is an int.
                 */
                private long ownerId;
                private String relativePath = "";
                private String type = "";

                public final String getAudioName() {
                    return this.audioName;
                }

                public final String getDomain() {
                    return this.domain;
                }

                public final int getDuration() {
                    return this.duration;
                }

                public final String getExt() {
                    return this.ext;
                }

                public final int getFileDuration() {
                    return this.fileDuration;
                }

                public final int getFileHeight() {
                    return this.fileHeight;
                }

                public final String getFileUrl() {
                    return this.fileUrl;
                }

                public final int getFileWidth() {
                    return this.fileWidth;
                }

                public final long getId() {
                    return this.id;
                }

                public final long getOwnerId() {
                    return this.ownerId;
                }

                public final String getRelativePath() {
                    return this.relativePath;
                }

                public final String getType() {
                    return this.type;
                }

                public final void setAudioName(String audioName) {
                    this.audioName = audioName;
                }

                public final void setDomain(String domain) {
                    this.domain = domain;
                }

                public final void setDuration(int duration) {
                    this.duration = duration;
                }

                public final void setExt(String ext) {
                    this.ext = ext;
                }

                public final void setFileDuration(int fileDuration) {
                    this.fileDuration = fileDuration;
                }

                public final void setFileHeight(int fileHeight) {
                    this.fileHeight = fileHeight;
                }

                public final void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }

                public final void setFileWidth(int fileWidth) {
                    this.fileWidth = fileWidth;
                }

                public final void setId(long id) {
                    this.id = id;
                }

                public final void setOwnerId(long ownerId) {
                    this.ownerId = ownerId;
                }

                public final void setRelativePath(String relativePath) {
                    this.relativePath = relativePath;
                }

                public final void setType(String type) {
                    this.type = type;
                }
            }


            /**
             * Declares no fields, so an instance carries no data; the post constructor still
             * creates one so getGeoPositionInfo() is non-null.
             */
            public static final class GeoPositionInfoDTO implements Serializable {
            }

            /**
             * Also free of fields, and its nested GiftUserListDTO declares nothing either, so
             * neither holds any state.
             */
            public static final class GiftMapDTO implements Serializable {

                public static final class GiftUserListDTO implements Serializable {
                }
            }

            /**
             * One tag on a post. id is an int while postId is a long like PostListDTO.id, and no
             * code checks that postId matches the post whose innerTags list holds this tag.
             */
            public static final class InnerTagsDTO implements Serializable {
                private int id;
                private String name = "";
                private long postId;
                private String addBy = "";

                public final String getAddBy() {
                    return this.addBy;
                }

                public final int getId() {
                    return this.id;
                }

                public final String getName() {
                    return this.name;
                }

                public final long getPostId() {
                    return this.postId;
                }

                public final void setAddBy(String addBy) {
                    this.addBy = addBy;
                }

                public final void setId(int id) {
                    this.id = id;
                }

                public final void setName(String name) {
                    this.name = name;
                }

                public final void setPostId(long postId) {
                    this.postId = postId;
                }
            }

            /**
             * Author details nested in a post. Its signature and authorIdEcpt are separate from
             * PostListDTO's fields of the same names, and nothing copies between them.
             */
            public static final class PostAuthorModelDTO implements Serializable {
                private int gender;
                private String authorIdEcpt = "";
                /**
                 * Unlike authorIdEcpt, this has no initializer, so it is null until setSignature
                 * runs.
                 */
                private String signature;

                /**
                 * Sets gender to -1 instead of leaving Java's default 0, so a gender that was
                 * never set (-1) can be told from an explicit 0; setGender still accepts any int
                 * with no range check.
                 */
                public PostAuthorModelDTO() {
                    gender = -1;
                }

                public final String getAuthorIdEcpt() {
                    return this.authorIdEcpt;
                }

                public final int getGender() {
                    return this.gender;
                }

                public final String getSignature() {
                    return this.signature;
                }

                public final void setAuthorIdEcpt(String authorIdEcpt) {
                    this.authorIdEcpt = authorIdEcpt;
                }

                public final void setGender(int gender) {
                    this.gender = gender;
                }

                public final void setSignature(String signature) {
                    this.signature = signature;
                }
            }

            public static final class PostExtModelDTO implements Serializable {
                private int commentAccessType;
                private boolean edit;
                private boolean firstPost;
                /**
                 * Independent of RecommendInfoDTO.PostQualityModelDTO.highQuality; the two flags
                 * can differ on the same post.
                 */
                private boolean highQuality;
                /**
                 * latestOperatorId and latestOperatorSource are set separately; an id of 0 can sit
                 * beside an empty source, or either can be filled alone.
                 */
                private int latestOperatorId;
                private String latestOperatorSource = "";
                /**
                 * Starts as an empty ArrayList, so a fresh PostExtModelDTO reports zero entries
                 * rather than null.
                 */
                private List<VerticalTypeModelsDTO> verticalTypeModels = new ArrayList();

                public final int getCommentAccessType() {
                    return this.commentAccessType;
                }

                public final boolean getEdit() {
                    return this.edit;
                }

                public final boolean getFirstPost() {
                    return this.firstPost;
                }

                public final boolean getHighQuality() {
                    return this.highQuality;
                }

                public final int getLatestOperatorId() {
                    return this.latestOperatorId;
                }

                public final String getLatestOperatorSource() {
                    return this.latestOperatorSource;
                }

                public final List<VerticalTypeModelsDTO> getVerticalTypeModels() {
                    return this.verticalTypeModels;
                }

                public final void setCommentAccessType(int commentAccessType) {
                    this.commentAccessType = commentAccessType;
                }

                public final void setEdit(boolean edit) {
                    this.edit = edit;
                }

                public final void setFirstPost(boolean firstPost) {
                    this.firstPost = firstPost;
                }

                public final void setHighQuality(boolean highQuality) {
                    this.highQuality = highQuality;
                }

                public final void setLatestOperatorId(int latestOperatorId) {
                    this.latestOperatorId = latestOperatorId;
                }

                public final void setLatestOperatorSource(String latestOperatorSource) {
                    this.latestOperatorSource = latestOperatorSource;
                }

                /**
                 * Keeps the caller's list by reference, with no copy or null check.
                 */
                public final void setVerticalTypeModels(List<VerticalTypeModelsDTO> verticalTypeModels) {
                    this.verticalTypeModels = verticalTypeModels;
                }

                /**
                 * Same two fields as VerticalTypeModelsDTOX but a different class, so moving
                 * entries between the two lists means copying id and name item by item.
                 */
                public static final class VerticalTypeModelsDTO implements Serializable {
                    private int id;
                    private String name = "";

                    public final int getId() {
                        return this.id;
                    }

                    public final String getName() {
                        return this.name;
                    }

                    public final void setId(int id) {
                        this.id = id;
                    }

                    public final void setName(String name) {
                        this.name = name;
                    }
                }
            }

            /**
             * Free of fields like GeoPositionInfoDTO; an instance exists on each new post only
             * because the post constructor creates one.
             */
            public static final class PromptLabelMapsDTO implements Serializable {
            }

            /**
             * Wraps a single PostQualityModelDTO created eagerly, so
             * getRecommendInfo().getPostQualityModel().getHighQuality() on a new post reads false
             * instead of throwing.
             */
            public static final class RecommendInfoDTO implements Serializable {
                private PostQualityModelDTO postQualityModel = new PostQualityModelDTO();

                public final PostQualityModelDTO getPostQualityModel() {
                    return this.postQualityModel;
                }

                public final void setPostQualityModel(PostQualityModelDTO postQualityModel) {
                    this.postQualityModel = postQualityModel;
                }

                public static final class PostQualityModelDTO implements Serializable {
                    private boolean applyFlag;
                    private boolean highQuality;
                    /**
                     * Starts empty; applyFlag and highQuality default to false and are set
                     * independently of it.
                     */
                    private String linkUrl = "";

                    public final boolean getApplyFlag() {
                        return this.applyFlag;
                    }

                    public final boolean getHighQuality() {
                        return this.highQuality;
                    }

                    public final String getLinkUrl() {
                        return this.linkUrl;
                    }

                    public final void setApplyFlag(boolean applyFlag) {
                        this.applyFlag = applyFlag;
                    }

                    public final void setHighQuality(boolean highQuality) {
                        this.highQuality = highQuality;
                    }

                    public final void setLinkUrl(String linkUrl) {
                        this.linkUrl = linkUrl;
                    }
                }
            }

            /**
             * Element type for PostListDTO.verticalTypeModels; name starts empty and id at 0.
             */
            public static final class VerticalTypeModelsDTOX implements Serializable {
                private int id;
                private String name = "";

                public final int getId() {
                    return this.id;
                }

                public final String getName() {
                    return this.name;
                }

                public final void setId(int id) {
                    this.id = id;
                }

                public final void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Gives every reference field except postAuthorModel a non-null start. Lists get a new
             * empty ArrayList and nested holders a fresh instance, so each post owns its own lists
             * and none are shared between posts.
             */
            public PostListDTO() {
                algExt = "";
                atList = new ArrayList();
                attachments = new ArrayList();
                authorIdEcpt = "";
                avatarColor = "";
                avatarName = "";
                comeFrom = "";
                // commentNum, followNum, likeNum and shareNum take their start value from c.t
                // called with two empty byte arrays, not from an empty literal like the other
                // strings.
                commentNum = c.t(new byte[]{}, new byte[]{});
                commodityUrl = "";
                content = "";
                followNum = c.t(new byte[]{}, new byte[]{});
                geoPositionInfo = new GeoPositionInfoDTO();
                giftMap = new GiftMapDTO();
                innerTags = new ArrayList();
                likeNum = c.t(new byte[]{}, new byte[]{});
                msg = "";
                // A fresh PostExtModelDTO brings its own empty verticalTypeModels list, so
                // getPostExtModel().getVerticalTypeModels() is non-null on a new post.
                postExtModel = new PostExtModelDTO();
                postIdEcpt = "";
                postMaterialsInfo = new ArrayList();
                promptLabelMaps = new PromptLabelMapsDTO();
                // RecommendInfoDTO's own initializer adds the nested PostQualityModelDTO, giving a
                // two-level chain with no nulls.
                recommendInfo = new RecommendInfoDTO();
                shareNum = c.t(new byte[]{}, new byte[]{});
                signature = "";
                soulmateCommodityUrl = "";
                state = "";
                tags = new ArrayList();
                type = "";
                userIdEcpt = "";
                // A new ArrayList of VerticalTypeModelsDTOX, separate from the list inside
                // postExtModel.
                verticalTypeModels = new ArrayList();
                visibility = "";
                visibilityOld = "";
                weather = "";
            }
        }
    }
}
