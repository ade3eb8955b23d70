/*
 * Carries two string lists through a Parcel: writeToParcel writes equipos and then jugadores, and
 * the Parcel constructor reads them back in that same order, so the two methods must change
 * together. CREATOR is what Android calls to rebuild the object on the receiving side.
 */
package mqd.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The tournament handed between screens: every team name, in blocks per player, and the players.
 * An empty Parcel gives an empty tournament.
 */
public class Torneo implements Parcelable {
    ArrayList<String> equipos;
    ArrayList<String> jugadores;

    public static final Creator<Torneo> CREATOR = new Creator<Torneo>() {
        @Override
        public Torneo createFromParcel(Parcel in) {
            return new Torneo(in);
        }

        @Override
        public Torneo[] newArray(int size) {
            return new Torneo[size];
        }
    };

    public Torneo(Parcel in) {
        equipos = in.createStringArrayList();
        jugadores = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Nothing in it is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(equipos);
        dest.writeStringList(jugadores);
    }

    public ArrayList<String> getEquipos() {
        return equipos;
    }

    public void setEquipos(ArrayList<String> equipos) {
        this.equipos = equipos;
    }

    public ArrayList<String> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<String> jugadores) {
        this.jugadores = jugadores;
    }
}
