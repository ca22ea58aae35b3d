/*
 * Holds one body part or attachment of a mail message as a greenDAO entity, together with the
 * rules for where its file sits on disk and how it is shown. Static factories build parts for
 * local attachments, net-disk files and transfer-station files, each composing relativePath from a
 * directory and a file name. getAbsolutePath then puts the app storage root in front, and the
 * compressed variant swaps an image's extension for a _cp.jpg suffix. The typeFlag bits,
 * expireTime and netFileStatus together decide whether a network file is still usable. The owning
 * message and the referencing messages are loaded lazily through a DaoSession that must first be
 * attached with __setDaoSession.
 */
package com.sina.mail.model.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDBodyPartDao;
import com.sina.mail.model.dao.gen.GDMessageDao;

import com.sina.lib.common.util.FileUtils;
import mime.MimeTypes;
import app.util.common.CommonUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import jakarta.activation.MimeType;
import jakarta.activation.MimeTypeParseException;

import org.greenrobot.greendao.DaoException;

/**
 * Sorted by name and then by primary key, so a sorted list groups parts alphabetically and breaks
 * ties between same-named parts by pkey.
 */
public class GDBodyPart implements Comparable<GDBodyPart> {

    /**
     * Values stored in the type field; generateNetFileBodyPart and the File-based
     * generateAttachment write the same literal as ATTACHMENT_BODYPART directly.
     */
    public static final String ATTACHMENT_BODYPART = "attachmentBodyPart";
    public static final String PLAIN_TEXT_BODYPART = "playTextBodyPart";
    public static final String HTML_TEXT_BODYPART = "htmlTextBodyPart";
    public static final String MIME_TEXT_CALENDAR = "text/calendar";

    /**
     * Values of netFileStatus; filterNetFileStatus turns any other number into -1, and
     * isTransferExpired treats EXPIRED as expired whatever expireTime says.
     */
    public static final int NET_FILE_STATUS_CANCEL_OR_DELETE = 0;
    public static final int NET_FILE_STATUS_NORMAL = 1;
    public static final int NET_FILE_STATUS_EXPIRED = 2;

    // image file compressed suffix
    public static final String ImageCompressSuffix = "cp";

    //附件类型 1为普通附件 2为网盘附件 4为中转站附件
    public static final long BodyPartNormalFlag = 1;
    /**
     * Bit flags tested with bitwise AND, so a combined value such as 6 makes both isNetDiskFile
     * and isTransferStationFile true.
     */
    public static final long BodyPartNetDiskFlag = 2;
    public static final long BodyPartTransferStation = 4;

    /**
     * Primary key, null until the entity is saved; compareTo reads null as 0.
     */
    private Long pkey;

    private String mimeType;
    private String name;
    /**
     * Path below the app storage root; getAbsolutePath and getPathRelativeWebBaseDir both build on
     * it.
     */
    private String relativePath;
    private Long fileSize;
    private Boolean collected;
    /**
     * Original location of a picked file; deleteAllFiles compares the absolute path with it so
     * that file is left in place.
     */
    @Deprecated
    private String localSourcePath;

    private String contentId;
    private String encoding;
    private Boolean inline;
    private String partId;
    private String charset;
    private String type;
    private String downloadLink;

    /**
     * Foreign key to the owning message; getMessage reloads whenever it differs from
     * message__resolvedKey.
     */
    private Long messageId;

    /**
     * Network-file defaults for a new part: normal flag, no pick code, NORMAL status; getTypeFlag
     * and isNormalFile also read a null flag as normal.
     */
    private Long typeFlag = BodyPartNormalFlag;
    private Boolean needPickCode = false;
    private String pickCode = "";
    private String netFileSha1 = "";
    private String netFilePath = "";
    private Long expireTime;
    private Integer netFileStatus = NET_FILE_STATUS_NORMAL;
    private String sharedDownLoadUrl = "";
    /**
     * Holds the pkey of the part this one was copied from, set by copyFrom.
     */
    private Long copyFrom;

    private GDMessage message;

    @Deprecated
    private List<GDMessage> referencedBy;

    private Date date;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient GDBodyPartDao myDao;

    /**
     * Key of the message currently held in message; a mismatch with messageId makes getMessage
     * load again.
     */
    private transient Long message__resolvedKey;

    public GDBodyPart() {
    }

    /**
     * Builds an unsaved copy for another message: file metadata and network-file fields are
     * carried over and copyFrom records the source pkey, while pkey, partId, downloadLink,
     * pickCode, collected, date and netFileStatus are not copied and keep their defaults.
     */
    @NonNull
    public static GDBodyPart copyFrom(@NonNull GDBodyPart bodyPart, long messageId,
                                      @NonNull String relativePath,
                                      @NonNull String name) {
        GDBodyPart newPart = new GDBodyPart();
        newPart.mimeType = bodyPart.mimeType;
        newPart.name = name;
        // The new path ends in the given name, e.g. relativePath "att/12" and name "a.pdf" give
        // "att/12/a.pdf" with a '/' separator.
        newPart.relativePath = relativePath + File.separator + name;
        newPart.fileSize = bodyPart.fileSize;
        newPart.encoding = bodyPart.encoding;
        newPart.inline = bodyPart.inline;
        newPart.charset = bodyPart.charset;
        newPart.type = bodyPart.type;
        newPart.copyFrom = bodyPart.pkey;

        newPart.typeFlag = bodyPart.typeFlag;
        newPart.needPickCode = bodyPart.needPickCode;
        newPart.netFileSha1 = bodyPart.netFileSha1;
        newPart.netFilePath = bodyPart.netFilePath;
        newPart.expireTime = bodyPart.expireTime;
        newPart.contentId = bodyPart.contentId;
        newPart.sharedDownLoadUrl = bodyPart.sharedDownLoadUrl;
        if (bodyPart.isNetDiskFile() || bodyPart.isTransferStationFile()) {
            newPart.contentId = bodyPart.contentId;
        }

        newPart.setMessageId(messageId);

        return newPart;
    }

    /**
     * Creates a bare part whose path is type/partId, e.g. type "html" and partId "1.2" give
     * "html/1.2"; partId is not stored in the partId field and name stays null.
     */
    public static GDBodyPart generateBodyPart(String partId, Long messageId, String type, Date date) {
        GDBodyPart part = new GDBodyPart();
        part.messageId = messageId;
        part.date = date;
        part.relativePath = type + File.separator + partId;
        return part;
    }

    /**
     * 网盘文件
     */
    public static GDBodyPart generateNetDiskAttachment(Long messageId, String relativePath, String name, String fileName, Long fileSize,
                                                       String mimeType, String contentId, String netFileSha1, String netFilePath,
                                                       Date date, Long typeFlag, String sharedDownLoadUrl, Boolean needPickCode) {
        GDBodyPart part = new GDBodyPart();
        part.mimeType = mimeType;
        part.name = name;
        // Unlike generateNetFileBodyPart, the path has no contentId segment; name may differ from
        // fileName and is what isImage, getIconRes and compareTo read.
        part.relativePath = relativePath + File.separator + fileName;
        part.fileSize = fileSize;
        part.inline = false;
        part.type = ATTACHMENT_BODYPART;
        part.date = date;
        // expireTime and netFileStatus keep their defaults here (null and NORMAL), so
        // isTransferExpired stays false until they are set.
        part.typeFlag = typeFlag;
        part.contentId = contentId;
        part.netFileSha1 = netFileSha1;
        part.netFilePath = netFilePath;
        part.sharedDownLoadUrl = sharedDownLoadUrl;
        part.needPickCode = needPickCode;

        part.setMessageId(messageId);

        return part;
    }

    /**
     * 普通附件、中转站
     */
    public static GDBodyPart generateNetFileBodyPart(Long messageId, String relativePath, String name, String fileName, Long fileSize,
                                                     String mimeType, String contentId, Date date, Boolean needPickCode, Long typeFlag,
                                                     Long expireTime, String sharedDownLoadUrl, int netFileStatus) {
        GDBodyPart part = new GDBodyPart();
        part.mimeType = mimeType;
        part.name = name;
        // Adds contentId as a directory, e.g. "net", "abc" and "x.zip" give "net/abc/x.zip", so
        // same-named files with different content IDs get different paths; a null contentId
        // becomes the literal segment "null".
        part.relativePath = relativePath + File.separator + contentId + File.separator + fileName;
        part.fileSize = fileSize;
        part.inline = false;
        part.type = "attachmentBodyPart";
        part.date = date;
        part.typeFlag = typeFlag;
        part.expireTime = expireTime;
        part.needPickCode = needPickCode;
        part.sharedDownLoadUrl = sharedDownLoadUrl;
        // Stored as passed; filterNetFileStatus can be used first to turn unknown codes into -1.
        part.netFileStatus = netFileStatus;
        part.contentId = contentId;

        part.setMessageId(messageId);

        return part;
    }

    /**
     * Reads name, size and MIME type from the file at sourcePath and records sourcePath as
     * localSourcePath, so deleteAllFiles leaves that file alone when it resolves to the same
     * absolute path; inline and date stay null.
     */
    @Deprecated
    public static GDBodyPart generateAttachment(Long messageId, String sourcePath, String relativeDir) {
        File attachmentFile = new File(sourcePath);

        GDBodyPart bodyPart = new GDBodyPart();
        bodyPart.setType(GDBodyPart.ATTACHMENT_BODYPART);
        bodyPart.setMimeType(MimeTypes.INSTANCE.getMimeType(attachmentFile));
        bodyPart.setName(attachmentFile.getName());
        bodyPart.setLocalSourcePath(sourcePath);
        bodyPart.relativePath = relativeDir + File.separator + attachmentFile.getName();
        bodyPart.setFileSize(attachmentFile.length());
        bodyPart.setMessageId(messageId);
        return bodyPart;
    }

    /**
     * A part with no owning message, placed under the "OtherCollect" directory.
     */
    public static GDBodyPart generateAttachment(String sourcePath) {
        return generateAttachment(null, sourcePath, "OtherCollect");
    }

    /**
     * The path uses the file's own name while the name field takes the given name, so the
     * displayed name and the stored file name can differ.
     */
    public static GDBodyPart generateAttachment(Long messageId, String relativePath, String name, File attachmentFile, Date date) {

        GDBodyPart bodyPart = new GDBodyPart();
        bodyPart.mimeType = MimeTypes.INSTANCE.getMimeType(attachmentFile);
        bodyPart.name = name;
        bodyPart.relativePath = new StringBuilder().append(relativePath).append(File.separator).append(attachmentFile.getName()).toString();
        bodyPart.fileSize = attachmentFile.length();
        bodyPart.inline = false;
        bodyPart.type = "attachmentBodyPart";
        bodyPart.date = date;
        bodyPart.setMessageId(messageId);

        return bodyPart;
    }


    /**
     * Lazily filled lookup sets shared by all instances; getImageTypeSet and getVideoTypeSet
     * create them on first use.
     */
    private static HashSet<String> mImageExtension;

    private static HashSet<String> mVideoExtension;

    /**
     * Per-instance caches for isVideo and isImage; once computed, a later setName or setMimeType
     * does not change the answer.
     */
    private Boolean mIsVideo = null;
    private Boolean mIsImage = null;

    @NonNull
    @Override
    public String toString() {
        // Reads fields directly, so it never triggers lazy loading of message or referencedBy and
        // works on detached entities.
        return "GDBodyPart{" +
                "pkey=" + pkey +
                ", mimeType='" + mimeType + '\'' +
                ", name='" + name + '\'' +
                ", relativePath='" + relativePath + '\'' +
                ", fileSize=" + fileSize +
                ", collected=" + collected +
                ", localSourcePath='" + localSourcePath + '\'' +
                ", contentId='" + contentId + '\'' +
                ", encoding='" + encoding + '\'' +
                ", inline=" + inline +
                ", partId='" + partId + '\'' +
                ", charset='" + charset + '\'' +
                ", type='" + type + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", messageId=" + messageId +
                ", message=" + message +
                ", referencedBy=" + referencedBy +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", message__resolvedKey=" + message__resolvedKey +
                ", mIsVideo=" + mIsVideo +
                ", mIsImage=" + mIsImage +
                ", mDownloading=" + mDownloading +
                ", mProgress=" + mProgress +
                ", mTotal=" + mTotal +
                ", date=" + date +
                ", typeFlag=" + typeFlag +
                ", needPickCode=" + needPickCode +
                ", pickCode='" + pickCode + '\'' +
                ", netFileSha1='" + netFileSha1 + '\'' +
                ", netFilePath='" + netFilePath + '\'' +
                ", expireTime=" + expireTime +
                ", netFileStatus=" + netFileStatus +
                ", sharedDownLoadUrl='" + sharedDownLoadUrl + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull GDBodyPart o) {
        // Both names must be non-null; equal names fall back to pkey with null read as 0, e.g. two
        // "a.txt" parts keyed null and 5 compare as 0 against 5.
        int result = getName().compareTo(o.getName());
        if (result == 0) {
            result = Long.valueOf(getPkey() == null ? 0 : getPkey()).compareTo(o.getPkey() == null ? 0 : o.getPkey());
        }
        return result;
    }

    public String getAbsolutePath() {
        return getAbsolutePath(false);
    }

    /**
     * With compressed true an image resolves to its _cp.jpg copy; other parts resolve to the same
     * path either way.
     */
    public String getAbsolutePath(boolean compressed) {
        return absolutePath(getRelativePath(compressed));
    }

    /**
     * Always uses the uncompressed path, prefixed with ../../cache/, as a reference relative to a
     * web base directory.
     */
    public String getPathRelativeWebBaseDir() {
        return "../../cache/" + getRelativePath(false);
    }

    /**
     * Replaces everything from the last dot, e.g. "img/12/photo.png" becomes
     * "img/12/photo_cp.jpg"; an image path with no dot, a non-image or compressed false returns
     * relativePath unchanged.
     */
    public String getRelativePath(boolean compressed) {
        if (compressed && isImage()) {
            int index = relativePath.lastIndexOf(".");
            if (index != -1) {
                return String.format("%s_%s.jpg", relativePath.substring(0, index), ImageCompressSuffix);
            }
            return relativePath;
        }
        return relativePath;
    }

    private String absolutePath(String relativePath) {
        // Joins the storage root returned by the app instance with the relative path using the
        // platform separator.
        return MailApp.getInstance().getStoragePath(true) + File.separator + relativePath;
    }

    /**
     * Check mobile path file exist after file downloaded.
     */
    public boolean isCached() {
        // Checks only the uncompressed file.
        return CommonUtils.isFileExists(this.getAbsolutePath());
    }

    public boolean isCompressed() {
        return CommonUtils.isFileExists(this.getAbsolutePath(true));
    }

    /**
     * The compressed copy is removed first and in every case, then the main file unless its
     * absolute path equals localSourcePath; the result of File.delete is not checked.
     */
    public void deleteAllFiles() {
        // delete compressed image
        deleteCompressedImage();
        // don't delete the local source file
        String absPath = getAbsolutePath();
        if (absPath.equals(localSourcePath)) {
            return;
        }
        File file = new File(absPath);
        if (file.exists()) {
            file.delete();
        }
    }

    public void deleteCompressedImage() {
        String compressed_path = getAbsolutePath(true);
        File compressed_file = new File(compressed_path);
        if (compressed_file.exists()) {
            compressed_file.delete();
        }
    }

    /**
     * Returns the normal flag when none is stored, matching isNormalFile.
     */
    public Long getTypeFlag() {
        return typeFlag == null ? BodyPartNormalFlag : typeFlag;
    }

    /**
     * Files without a type flag are treated as normal attachments.
     */
    public boolean isNormalFile() {
        // Only this test accepts a null flag; a value such as 3 makes it true together with
        // isNetDiskFile.
        return typeFlag == null || (typeFlag & BodyPartNormalFlag) > 0;
    }

    public boolean isNetDiskFile() {
        return typeFlag != null && (typeFlag & BodyPartNetDiskFlag) > 0;
    }

    public boolean isTransferStationFile() {
        return typeFlag != null && (typeFlag & BodyPartTransferStation) > 0;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    /**
     * expireTime is compared with System.currentTimeMillis, so it is in epoch milliseconds; a
     * status of EXPIRED counts as expired even with a future or null expireTime.
     */
    public boolean isTransferExpired() {
        long now = System.currentTimeMillis();
        return (expireTime != null && expireTime < now)
                || (netFileStatus != null && netFileStatus == NET_FILE_STATUS_EXPIRED);
    }

    /**
     * Returns "" whenever expireTime is null, even if the status is EXPIRED.
     */
    public String transferLastTimeExpire() {
        if (expireTime == null) {
            return "";
        }

        String expireHint;
        if (this.isTransferExpired()) {
            expireHint = "已过期";
        } else {
            // Whole days left, truncated; 86,400,000 ms per day fits in an int. 2.5 days left
            // gives 2 and the hint "3天后过期"; 1.2 days gives 1 and "2天后过期".
            int leftDay = (int) ((this.expireTime - System.currentTimeMillis()) / (1000 * 3600 * 24));
            if (leftDay >= 1) {
                expireHint = (leftDay + 1) + "天后过期";
            } else {
                // Less than one full day left, e.g. 0.5 days gives 0, still shows one day.
                expireHint = "1天后过期";
            }
        }
        return expireHint;
    }

    /**
     * Same result as getNeedPickCode; both read null as false.
     */
    public Boolean isNeedPickCode() {
        return needPickCode == null ? false : needPickCode;
    }

    public Boolean getNeedPickCode() {
        return needPickCode == null ? false : needPickCode;
    }

    /**
     * Never returns null despite the boxed type.
     */
    public Boolean isNetFileCancelOrDelete() {
        return netFileStatus != null && (netFileStatus == NET_FILE_STATUS_CANCEL_OR_DELETE);
    }

    /**
     * Cancel or delete fails a part of any kind, but expiry fails only transfer-station parts; a
     * net-disk part with status EXPIRED is not counted here.
     */
    public boolean isNetFileFail() {
        return isNetFileCancelOrDelete() || (isTransferStationFile() && isTransferExpired());
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getNetFileSha1() {
        return netFileSha1;
    }

    public void setNetFileSha1(String netFileSha1) {
        this.netFileSha1 = netFileSha1;
    }

    public String getNetFilePath() {
        return netFilePath;
    }

    public void setNetFilePath(String netFilePath) {
        this.netFilePath = netFilePath;
    }

    public Integer getNetFileStatus() {
        return netFileStatus;
    }

    public void setNetFileStatus(Integer netFileStatus) {
        this.netFileStatus = netFileStatus;
    }

    public String getSharedDownLoadUrl() {
        return sharedDownLoadUrl;
    }

    public void setSharedDownLoadUrl(String sharedDownLoadUrl) {
        this.sharedDownLoadUrl = sharedDownLoadUrl;
    }

    @Nullable
    public Long getCopyFrom() {
        return copyFrom;
    }

    public void setCopyFrom(@Nullable Long copyFrom) {
        this.copyFrom = copyFrom;
    }

    public void setTypeFlag(Long typeFlag) {
        this.typeFlag = typeFlag;
    }

    public void setNeedPickCode(Boolean needPickCode) {
        this.needPickCode = needPickCode;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Needs an attached DaoSession because getReferencedBy throws DaoException otherwise; a null
     * list is treated as protected.
     */
    @Deprecated
    public boolean isProtected() {
        boolean isCollected = isCollected();
        List<GDMessage> referencedBy = getReferencedBy();
        boolean isReferencedBy = referencedBy == null || referencedBy.size() > 0;
        return isCollected || isReferencedBy;
    }

    /**
     * Tries in order: image or video by name, the exact stored MIME type in the icon map, the MIME
     * type guessed from the name, then the audio or video major type; anything left gets the empty
     * icon.
     */
    public int getIconRes() {

        if (isImage()) {
            return R.drawable.file_type_img;
        }

        if (isVideo()) {
            return R.drawable.file_type_mov;
        }

        // find key by full mime type first
        Integer icon = getMimeIconMap().get(mimeType);

        if (icon != null) {
            return icon;
        }

        // find key by file name second
        icon = getMimeIconMap().get(MimeTypes.INSTANCE.getMimeType(name));

        if (icon != null) {
            return icon;
        }

        // find key by major types third
        try {
            MimeType mimeType = new MimeType(this.mimeType);

            if (mimeType.match(new MimeType("audio/*"))) {
                return R.drawable.file_type_mp3;
            }

            if (mimeType.match(new MimeType("video/*"))) {
                return R.drawable.file_type_mov;
            }

        } catch (MimeTypeParseException e) {
            // A MIME type that cannot be parsed only prints the stack trace and falls through to
            // the empty icon.
            e.printStackTrace();
        }

        return R.drawable.file_type_empty;
    }


    private static HashMap<String, Integer> mimeIconMap;

    public static HashMap<String, Integer> getMimeIconMap() {

        if (mimeIconMap == null) {
            mimeIconMap = new HashMap<>();
        }

        mimeIconMap.put("application/vnd.android.package-archive", R.drawable.file_type_apk);
        mimeIconMap.put("application/zip", R.drawable.file_type_zip);
        mimeIconMap.put("application/x-rar-compressed", R.drawable.file_type_zip);
        mimeIconMap.put("text/html", R.drawable.file_type_html);
        mimeIconMap.put("text/*", R.drawable.file_type_txt);
        mimeIconMap.put("video/*", R.drawable.file_type_mov);
        mimeIconMap.put("audio/*", R.drawable.file_type_mp3);
        mimeIconMap.put("image/*", R.drawable.file_type_img);
        mimeIconMap.put("application/pdf", R.drawable.file_type_pdf);
        mimeIconMap.put("application/msword", R.drawable.file_type_doc);
        mimeIconMap.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", R.drawable.file_type_doc);
        mimeIconMap.put("application/vnd.openxmlformats-officedocument.wo", R.drawable.file_type_doc);
        mimeIconMap.put("application/vnd.ms-excel", R.drawable.file_type_xls);
        mimeIconMap.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", R.drawable.file_type_xls);
        mimeIconMap.put("application/vnd.openxmlformats-officedocument.sp", R.drawable.file_type_xls);
        mimeIconMap.put("application/vnd.ms-powerpoint", R.drawable.file_type_ppt);
        mimeIconMap.put("application/vnd.openxmlformats-officedocument.pr", R.drawable.file_type_ppt);
        mimeIconMap.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", R.drawable.file_type_ppt);
        mimeIconMap.put("application/x-exe", R.drawable.file_type_exe);

        return mimeIconMap;
    }

    //Used for tracking the downloading progress of body part
    private boolean mDownloading = false;
    /**
     * Progress and total hold whatever units the caller sets; resetDownload zeros both and clears
     * the downloading flag.
     */
    private long mProgress = 0;
    private long mTotal = 0;


    /**
     * True when the text after the last dot matches jpg, jpeg or png ignoring case, e.g.
     * "photo.PNG", or when the stored MIME type equals one of four image types ignoring case; gif
     * is recognised only through its MIME type.
     */
    public boolean isImage() {

        if (mIsImage == null) {

            // Set before any test so the cache is filled even when the early return below is
            // taken.
            mIsImage = false;

            String[] strings = name.split("\\.");
            // split drops trailing empty strings, so only a name made of dots, such as "...",
            // gives an empty array; a name without a dot is compared as a whole.
            if (strings.length == 0) {
                return false;
            }
            String suffix = strings[strings.length - 1];

            for (String mType : getImageTypeSet()) {

                if (mType.equalsIgnoreCase(suffix)) {
                    mIsImage = true;
                }
            }

            if (mimeType != null) {
                for (String mType : getImageMimeTypeSet()) {

                    if (mType.equalsIgnoreCase(mimeType)) {
                        mIsImage = true;
                    }
                }
            }
        }

        return mIsImage;
    }

    private static HashSet<String> mImageMimeTypeSet;

    private static HashSet<String> getImageMimeTypeSet() {

        if (mImageMimeTypeSet == null) {
            mImageMimeTypeSet = new HashSet<>();

            mImageMimeTypeSet.add("image/png");
            mImageMimeTypeSet.add("image/gif");
            mImageMimeTypeSet.add("image/jpg");
            mImageMimeTypeSet.add("image/jpeg");
        }

        return mImageMimeTypeSet;
    }

    private static HashSet<String> getImageTypeSet() {

        if (mImageExtension == null) {

            mImageExtension = new HashSet<>();
            mImageExtension.add("jpg");
            mImageExtension.add("jpeg");
            mImageExtension.add("png");
        }

        return mImageExtension;
    }

    private static HashSet<String> getVideoTypeSet() {

        if (mVideoExtension == null) {

            mVideoExtension = new HashSet<>();
            mVideoExtension.add("3gp");
            mVideoExtension.add("wmv");
            mVideoExtension.add("m4v");
            mVideoExtension.add("mp4");
        }

        return mVideoExtension;
    }

    /**
     * Checks only the name's extension against 3gp, wmv, m4v and mp4, never the MIME type, and
     * caches the result like isImage.
     */
    public boolean isVideo() {

        if (mIsVideo == null) {

            mIsVideo = false;
            String[] strings = getName().split("\\.");

            if (strings.length == 0) {
                return false;
            }
            String suffix = strings[strings.length - 1];

            for (String mType : getVideoTypeSet()) {

                if (mType.equalsIgnoreCase(suffix)) {
                    mIsVideo = true;
                }
            }
        }

        return mIsVideo;
    }

    private static HashSet<String> mimeTypePreviewable;

    private static HashSet<String> getMimeTypePreviewable() {

        if (mimeTypePreviewable == null) {
            mimeTypePreviewable = new HashSet<>();
            mimeTypePreviewable.add("image/gif");
            mimeTypePreviewable.add("image/jpg");
            mimeTypePreviewable.add("image/jpeg");
            mimeTypePreviewable.add("image/png");
            mimeTypePreviewable.add("text/plain");
            mimeTypePreviewable.add("text/html");
        }

        return mimeTypePreviewable;
    }

    /**
     * Needs a download link and an exact, case-sensitive match of the MIME type in the previewable
     * set; the parameter is appended with "&", not "?".
     */
    public String getPreviewLink() {

        if (downloadLink != null && getMimeTypePreviewable().contains(mimeType)) {
            return downloadLink + "&preview=mobile";
        }

        return null;
    }

    public void setDownloading(boolean downloading) {

        mDownloading = downloading;
    }

    public boolean isDownloading() {

        return mDownloading;
    }

    public long getProgress() {

        return mProgress;
    }

    public long getTotal() {

        return mTotal;
    }

    public void setProgress(long progress) {

        mProgress = progress;
    }

    public void setTotal(long total) {

        mTotal = total;
    }

    /**
     * Clears all three progress fields together.
     */
    public void resetDownload() {

        this.mDownloading = false;
        mProgress = 0;
        mTotal = 0;
    }

    public Boolean getCollected() {
        return this.collected;
    }

    public void setCollected(Boolean collected) {
        this.collected = collected;
    }

    /**
     * Reads null as not collected.
     */
    public boolean isCollected() {
        return this.collected == null ? false : this.collected;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDMessage getMessage() {
        // Loads again only when messageId has changed since the last resolve; the load runs
        // outside the lock and only the assignment of result and key is synchronized.
        Long __key = this.messageId;
        if (message__resolvedKey == null || !message__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDMessageDao targetDao = daoSession.getGDMessageDao();
            GDMessage messageNew = targetDao.load(__key);
            synchronized (this) {
                message = messageNew;
                message__resolvedKey = __key;
            }
        }
        return message;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setMessage(GDMessage message) {
        // Updates messageId and the resolved key together so the next getMessage returns this
        // object without a query.
        synchronized (this) {
            this.message = message;
            messageId = message == null ? null : message.getPkey();
            message__resolvedKey = messageId;
        }
    }

    public Boolean getInline() {
        return this.inline;
    }

    public void setInline(Boolean inline) {
        this.inline = inline;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GDMessage> getReferencedBy() {
        // The query result is kept until resetReferencedBy; the second null check under the lock
        // makes concurrent first calls keep the first stored list.
        if (referencedBy == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDMessageDao targetDao = daoSession.getGDMessageDao();
            List<GDMessage> referencedByNew = targetDao._queryGDBodyPart_ReferencedBy(pkey);
            synchronized (this) {
                if (referencedBy == null) {
                    referencedBy = referencedByNew;
                }
            }
        }
        return referencedBy;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetReferencedBy() {
        referencedBy = null;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // greenDAO calls this when the entity is loaded or inserted; getMessage, getReferencedBy,
        // delete, refresh and update throw DaoException until it has been called with a non-null
        // session.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGDBodyPartDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Removes the database row only; deleteAllFiles handles files on disk separately.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getRelativePath() {
        return this.relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getLocalSourcePath() {
        return this.localSourcePath;
    }

    public void setLocalSourcePath(String localSourcePath) {
        this.localSourcePath = localSourcePath;
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getCharset() {
        // Falls back to UTF-8 when no charset was recorded.
        return this.charset == null ? "UTF-8" : this.charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getDownloadLink() {
        return this.downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public Long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(Long size) {
        this.fileSize = size;
    }

    public Long getPkey() {
        return this.pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public String getPartId() {
        return this.partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    @Nullable
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Maps unknown status values to -1.
     */
    public static int filterNetFileStatus(int status) {
        // Passes the three known codes through unchanged, e.g. 2 stays 2 while 3 or -5 become -1.
        if (status == NET_FILE_STATUS_CANCEL_OR_DELETE) {
            return NET_FILE_STATUS_CANCEL_OR_DELETE;
        }
        if (status == NET_FILE_STATUS_NORMAL) {
            return NET_FILE_STATUS_NORMAL;
        }
        if (status == NET_FILE_STATUS_EXPIRED) {
            return NET_FILE_STATUS_EXPIRED;
        }
        return -1;
    }

}
