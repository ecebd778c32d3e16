/*
 * Sorts files by extension into a fixed set of web, image, font and media kinds, with NONE for
 * anything it does not recognise. isImage and isImageFile build on that mapping to test for the
 * three raster image types.
 */
package org.renvaren.app.lib.common.b;

import org.renvaren.app.lib.common.utils.StringUtils;

public enum FileType {
    NONE,
    HTML,
    JAVASCRIPT,
    CSS,
    IMAGE_PNG,
    IMAGE_JPEG,
    IMAGE_TIFF,
    FONT_TTF,
    MEDIA_MP3,
    MEDIA_MP4,
    MEDIA_3GP,
    MEDIA_OGG,
    MEDIA_WAV;

    /**
     * Compares the extension from StringUtils.getFileExtension, ignoring case, against each known
     * spelling in turn. The first match wins, and anything else, such as "gif" or "svg", stays
     * NONE.
     */
    public static FileType fromFileName(String fileName) {

        FileType fileType = NONE;
        String extension = StringUtils.getFileExtension(fileName);

        if (extension.equalsIgnoreCase("png")) {
            fileType = IMAGE_PNG;
        } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            fileType = IMAGE_JPEG;
        } else if (extension.equalsIgnoreCase("css")) {
            fileType = CSS;
        } else if (extension.equalsIgnoreCase("js")) {
            fileType = JAVASCRIPT;
        } else if (extension.equalsIgnoreCase("html")
                || extension.equalsIgnoreCase("htm")
                || extension.equalsIgnoreCase("xhtml")) {
            fileType = HTML;
        } else if (extension.equalsIgnoreCase("tif")) {
            fileType = IMAGE_TIFF;
        } else if (extension.equalsIgnoreCase("ttf")) {
            fileType = FONT_TTF;
        } else if (extension.equalsIgnoreCase("mp3")) {
            fileType = MEDIA_MP3;
        } else if (extension.equalsIgnoreCase("mp4")) {
            fileType = MEDIA_MP4;
        } else if (extension.equalsIgnoreCase("3gp")) {
            fileType = MEDIA_3GP;
        } else if (extension.equalsIgnoreCase("ogg")) {
            fileType = MEDIA_OGG;
        } else if (extension.equalsIgnoreCase("wav")) {
            fileType = MEDIA_WAV;
        }
        return fileType;
    }

    /**
     * True only for PNG, JPEG and TIFF. NONE, null or any other type gives false.
     */
    public static boolean isImage(FileType fileType) {
        return (fileType == IMAGE_PNG || fileType == IMAGE_JPEG || fileType == IMAGE_TIFF);
    }

    public static boolean isImageFile(String fileName) {
        return isImage(fromFileName(fileName));
    }
}
