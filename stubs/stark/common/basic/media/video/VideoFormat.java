// Stand-in for the maker's video container formats (not served).
package stark.common.basic.media.video;

public enum VideoFormat {
    MP4(".mp4"),
    MOV(".mov"),
    MKV(".mkv"),
    AVI(".avi"),
    THREE_GP(".3gp");

    private final String suffix;

    VideoFormat(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
