/*
 * Supplies one text string naming the libraries and versions in use.
 */
package app.heartbeat;

public interface HeartBeatInfo {
   String getHeartBeatString();
}
