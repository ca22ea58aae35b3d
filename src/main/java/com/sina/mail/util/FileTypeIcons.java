/*
 * Maps MIME types to drawable icons through a table that is filled once in the static initializer,
 * with a per-category fallback for unlisted types. getIconForMimeType checks for a directory
 * first, then for an exact table entry, then for the part before the first slash. isDocumentType
 * reads the same table and answers true only for entries whose icon is the pdf, txt, doc, ppt or
 * xls drawable. Lookups are exact, case-sensitive string matches, so "Application/PDF" misses the
 * table and gets the empty icon from the fallback.
 */
package com.sina.mail.util;

import android.provider.DocumentsContract;

import androidx.annotation.DrawableRes;

import com.sina.mail.free.R;

import java.util.HashMap;

public final class FileTypeIcons {

    public static void register(final @DrawableRes int iconRes, String mimeType) {
        // HashMap.put returns the previous value, so registering the same MIME type twice throws.
        // Inside the static initializer, that surfaces as ExceptionInInitializerError on the first
        // use of the class.
        if (iconsByMimeType.put(mimeType, iconRes) != null) {
            throw new RuntimeException(mimeType.concat(" already registered!"));
        }
    }

    /**
     * Keyed by exact MIME string, with drawable resource ids as values.
     */
    public static final HashMap<String, Integer> iconsByMimeType;
    static {
        // The map must exist before the register calls below, since register writes to it;
        // assigning it later would throw NullPointerException on the first call.
        iconsByMimeType = new HashMap<>();

        register(R.drawable.file_type_apk,"application/vnd.android.package-archive");

        // Audio carried under application/ types needs explicit entries, because the category
        // fallback would otherwise give the empty icon.
        register(R.drawable.file_type_mp3,"application/ogg");
        register(R.drawable.file_type_mp3,"application/x-flac");

        register(R.drawable.file_type_empty,"application/pgp-keys");
        register(R.drawable.file_type_empty,"application/pgp-signature");
        register(R.drawable.file_type_empty,"application/x-pkcs12");
        register(R.drawable.file_type_empty,"application/x-pkcs7-certreqresp");
        register(R.drawable.file_type_empty,"application/x-pkcs7-crl");
        register(R.drawable.file_type_empty,"application/x-x509-ca-cert");
        register(R.drawable.file_type_empty,"application/x-x509-user-cert");
        register(R.drawable.file_type_empty,"application/x-pkcs7-certificates");
        register(R.drawable.file_type_empty,"application/x-pkcs7-mime");
        register(R.drawable.file_type_empty,"application/x-pkcs7-signature");

        register(R.drawable.file_type_html,"application/xhtml+xml");
        // Registering text/css and text/html overrides the text category fallback, which would
        // otherwise give the txt icon.
        register(R.drawable.file_type_html,"text/css");
        register(R.drawable.file_type_html,"text/html");

        register(R.drawable.file_type_empty,"application/rdf+xml");
        register(R.drawable.file_type_empty,"application/rss+xml");
        register(R.drawable.file_type_empty,"application/x-object");
        // Because these text/ entries exist, "text/x-java", for example, resolves to
        // file_type_empty rather than the txt icon that the text fallback gives.
        register(R.drawable.file_type_empty,"text/xml");
        register(R.drawable.file_type_empty,"text/x-c++hdr");
        register(R.drawable.file_type_empty,"text/x-c++src");
        register(R.drawable.file_type_empty,"text/x-chdr");
        register(R.drawable.file_type_empty,"text/x-csrc");
        register(R.drawable.file_type_empty,"text/x-dsrc");
        register(R.drawable.file_type_empty,"text/x-csh");
        register(R.drawable.file_type_empty,"text/x-haskell");
        register(R.drawable.file_type_empty,"text/x-java");
        register(R.drawable.file_type_empty,"text/x-literate-haskell");
        register(R.drawable.file_type_empty,"text/x-pascal");
        register(R.drawable.file_type_empty,"text/x-tcl");
        register(R.drawable.file_type_empty,"text/x-tex");
        register(R.drawable.file_type_empty,"application/x-latex");
        register(R.drawable.file_type_empty,"application/x-texinfo");
        register(R.drawable.file_type_empty,"application/atom+xml");
        register(R.drawable.file_type_empty,"application/ecmascript");
        register(R.drawable.file_type_empty,"application/json");
        register(R.drawable.file_type_empty,"application/javascript");
        register(R.drawable.file_type_empty,"application/xml");
        register(R.drawable.file_type_empty,"text/javascript");
        register(R.drawable.file_type_empty,"application/x-javascript");

        register(R.drawable.file_type_zip,"application/mac-binhex40");
        register(R.drawable.file_type_zip,"application/rar");
        register(R.drawable.file_type_zip,"application/zip");
        register(R.drawable.file_type_zip,"application/x-apple-diskimage");
        register(R.drawable.file_type_zip,"application/x-debian-package");
        register(R.drawable.file_type_zip,"application/x-gtar");
        register(R.drawable.file_type_zip,"application/x-iso9660-image");
        register(R.drawable.file_type_zip,"application/x-lha");
        register(R.drawable.file_type_zip,"application/x-lzh");
        register(R.drawable.file_type_zip,"application/x-lzx");
        register(R.drawable.file_type_zip,"application/x-stuffit");
        register(R.drawable.file_type_zip,"application/x-tar");
        register(R.drawable.file_type_zip,"application/x-webarchive");
        register(R.drawable.file_type_zip,"application/x-webarchive-xml");
        register(R.drawable.file_type_zip,"application/gzip");
        register(R.drawable.file_type_zip,"application/x-zip");
        register(R.drawable.file_type_zip,"application/x-7z-compressed");
        register(R.drawable.file_type_zip,"application/x-deb");
        register(R.drawable.file_type_zip,"application/x-rar-compressed");

        // Contact and calendar text types likewise get the empty icon instead of txt.
        register(R.drawable.file_type_empty,"text/x-vcard");
        register(R.drawable.file_type_empty,"text/vcard");
        register(R.drawable.file_type_empty,"text/calendar");
        register(R.drawable.file_type_empty,"text/x-vcalendar");

        register(R.drawable.file_type_empty,"application/x-font");
        register(R.drawable.file_type_empty,"application/font-woff");
        register(R.drawable.file_type_empty,"application/x-font-woff");
        register(R.drawable.file_type_empty,"application/x-font-ttf");

        // These drawing formats use the image icon even though their category is application.
        register(R.drawable.file_type_img,"application/vnd.oasis.opendocument.graphics");
        register(R.drawable.file_type_img,"application/vnd.oasis.opendocument.graphics-template");
        register(R.drawable.file_type_img,"application/vnd.oasis.opendocument.image");
        register(R.drawable.file_type_img,"application/vnd.stardivision.draw");
        register(R.drawable.file_type_img,"application/vnd.sun.xml.draw");
        register(R.drawable.file_type_img,"application/vnd.sun.xml.draw.template");

        // Photoshop image types override the image fallback and resolve to the empty icon.
        register(R.drawable.file_type_empty,"image/vnd.adobe.photoshop");
        register(R.drawable.file_type_empty,"image/psd");
        register(R.drawable.file_type_empty,"application/x-photoshop");
        register(R.drawable.file_type_empty,"application/photoshop");
        register(R.drawable.file_type_empty,"application/psd");

        register(R.drawable.file_type_pdf,"application/pdf");

        register(R.drawable.file_type_empty,"application/vnd.stardivision.impress");
        register(R.drawable.file_type_empty,"application/vnd.sun.xml.impress");
        register(R.drawable.file_type_empty,"application/vnd.sun.xml.impress.template");
        register(R.drawable.file_type_empty,"application/x-kpresenter");

        // OpenDocument presentation and spreadsheet types get the empty icon, so isDocumentType is
        // false for them, unlike the ppt and xls types below.
        register(R.drawable.file_type_empty,"application/vnd.oasis.opendocument.presentation");
        register(R.drawable.file_type_empty,"application/vnd.oasis.opendocument.spreadsheet");
        register(R.drawable.file_type_empty,"application/vnd.oasis.opendocument.spreadsheet-template");
        register(R.drawable.file_type_empty,"application/vnd.stardivision.calc");
        register(R.drawable.file_type_empty,"application/vnd.sun.xml.calc");
        register(R.drawable.file_type_empty,"application/vnd.sun.xml.calc.template");
        register(R.drawable.file_type_empty,"application/x-kspread");

        // Text-document formats use the txt icon, which also makes isDocumentType true for each of
        // them.
        register(R.drawable.file_type_txt,"application/vnd.oasis.opendocument.text");
        register(R.drawable.file_type_txt,"application/vnd.oasis.opendocument.text-master");
        register(R.drawable.file_type_txt,"application/vnd.oasis.opendocument.text-template");
        register(R.drawable.file_type_txt,"application/vnd.oasis.opendocument.text-web");
        register(R.drawable.file_type_txt,"application/vnd.stardivision.writer");
        register(R.drawable.file_type_txt,"application/vnd.stardivision.writer-global");
        register(R.drawable.file_type_txt,"application/vnd.sun.xml.writer");
        register(R.drawable.file_type_txt,"application/vnd.sun.xml.writer.global");
        register(R.drawable.file_type_txt,"application/vnd.sun.xml.writer.template");
        register(R.drawable.file_type_txt,"application/x-abiword");
        register(R.drawable.file_type_txt,"application/x-kword");

        // Flash is grouped under the movie icon.
        register(R.drawable.file_type_mov,"application/x-quicktimeplayer");
        register(R.drawable.file_type_mov,"application/x-shockwave-flash");

        register(R.drawable.file_type_doc,"application/msword");
        register(R.drawable.file_type_doc,"application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        register(R.drawable.file_type_doc,"application/vnd.openxmlformats-officedocument.wordprocessingml.template");

        register(R.drawable.file_type_xls,"application/vnd.ms-excel");
        register(R.drawable.file_type_xls,"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        register(R.drawable.file_type_xls,"application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        // CSV under this name uses the spreadsheet icon and so counts as a document. "text/csv" is
        // not listed; it falls back to txt, and isDocumentType rejects it.
        register(R.drawable.file_type_xls,"text/comma-separated-values");

        register(R.drawable.file_type_ppt,"application/vnd.ms-powerpoint");
        register(R.drawable.file_type_ppt,"application/vnd.openxmlformats-officedocument.presentationml.presentation");
        register(R.drawable.file_type_ppt,"application/vnd.openxmlformats-officedocument.presentationml.template");
        register(R.drawable.file_type_ppt,"application/vnd.openxmlformats-officedocument.presentationml.slideshow");

        register(R.drawable.file_type_exe,"application/x-exe");

    }

    public static boolean isDocumentType(String mimetype) {
        Integer iconRes = iconsByMimeType.get(mimetype);
        // The answer depends on the icon, not the type string. "application/msword" maps to
        // file_type_doc and returns true, while "text/plain" has no entry and returns false, even
        // though getIconForMimeType gives it the txt icon.
        return iconRes != null && (iconRes == R.drawable.file_type_pdf ||
                iconRes == R.drawable.file_type_txt ||
                iconRes == R.drawable.file_type_doc ||
                iconRes == R.drawable.file_type_ppt ||
                iconRes == R.drawable.file_type_xls
        );
    }

    public static @DrawableRes
    int getIconForMimeType(String mimeType) {
        // The directory check comes first, so the folder icon wins. Calling equals on the constant
        // also avoids dereferencing a null argument.
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType)) {
            return R.drawable.file_type_folder;
        }
        // An exact entry beats the category fallback: "text/html" returns the html icon, not txt.
        Integer iconRes = iconsByMimeType.get(mimeType);
        if (iconRes != null) {
            return iconRes;
        }

        // HashMap accepts a null key, so after a table miss null reaches this point and gets the
        // empty icon before split is attempted.
        if (mimeType == null) {
            return R.drawable.file_type_empty;
        }
        // Only the part before the first slash is compared. "image/png" gives "image" and the img
        // icon; a string with no slash, such as "foo", is its own category and gets the empty
        // icon.
        String category = mimeType.split("/")[0];

        if ("audio".equals(category)) {
            return R.drawable.file_type_mp3;
        } else if ("image".equals(category)) {
            return R.drawable.file_type_img;
        } else if ("text".equals(category)) {
            return R.drawable.file_type_txt;
        } else if ("video".equals(category)) {
            return R.drawable.file_type_mov;
        } else {
            // Any other category gets the empty icon, including unlisted application/ types and an
            // empty string.
            return R.drawable.file_type_empty;
        }
    }
}
