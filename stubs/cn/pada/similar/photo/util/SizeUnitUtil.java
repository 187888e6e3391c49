// Stand-in for the similar-photo library's SizeUnitUtil (outside code, not available here).
package cn.pada.similar.photo.util;

public class SizeUnitUtil {
    /**
     * The unit for a byte count given as text, on binary thresholds: GB, MB, KB or B.
     */
    public static String getUnit(String bytes) {
        long size = Long.parseLong(bytes);
        if (size >= 1073741824L) {
            return "GB";
        } else if (size >= 1048576L) {
            return "MB";
        } else if (size >= 1024L) {
            return "KB";
        }
        return "B";
    }
}
