// Stand-in for the video conversion library's entry point (not served): holds the converter.
package convertmanager;

import convertimpl.VideoConvertImpl;

public interface VideoConvertManager {
    VideoConvertManager INSTANCE = new VideoConvertImpl();
}
