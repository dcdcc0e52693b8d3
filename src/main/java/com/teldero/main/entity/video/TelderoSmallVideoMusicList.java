/*
 * Declares only nested empty classes; ListData is the type passed to the music selection listener.
 */
package com.teldero.main.entity.video;

import java.io.Serializable;

public class TelderoSmallVideoMusicList implements Serializable {

    public static class DataBean implements Serializable {

        public static class InfoBean implements Serializable {

            public static class ListData implements Serializable {
            }
        }
    }
}
