package com.ralmerex.descendantspianogame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the list, passed to the game screen as the "music" intent extra.
 */
public class Music implements Parcelable {

    /**
     * Raw resource id of the song; also the suffix of its "best" and "stars" keys.
     */
    public int id;
    public String title;
    public float speed;
    public int best;
    public int stars;

    public Music() {
    }

    protected Music(Parcel in) {
        id = in.readInt();
        title = in.readString();
        speed = in.readFloat();
        best = in.readInt();
        stars = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeFloat(speed);
        dest.writeInt(best);
        dest.writeInt(stars);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
