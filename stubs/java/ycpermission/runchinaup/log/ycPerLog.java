/* Stand-in for the ycpermission library's log switch (ycpermission.runchinaup.log), written from
 * the caller (CfgHelper sets ycPerLog.allowE = false). The permission library itself is not used
 * by the app, so the switch has nothing else to govern. */
package ycpermission.runchinaup.log;

public class ycPerLog {
    public static boolean allowE = true;
}
