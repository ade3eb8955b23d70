/*
 * Holds the state of one tournament group on top of what it inherits from Partido: its matches,
 * standings rows, team names, points, games-played counts, a status code and two winner names.
 * Each setter stores the given reference itself and each getter hands that same object back, so a
 * list fetched here and changed elsewhere changes the group too. ListItemGrupo reads the standings
 * rows in filas to draw the group table.
 */
package mqd.modelo;

import java.io.Serializable;
import java.util.ArrayList;

public class Grupo extends Partido implements Serializable {
    ArrayList<Partido> listpartidos;
    int estadoGrupo;
    String ganadorGrupo1;
    String ganadorGrupo2;
    /**
     * ListItemGrupo reads indices 0 to 3 of this list, so a group that is displayed needs at least
     * four rows.
     */
    ArrayList<Fila> filas;
    int[] jugados;
    public int[] getJugados() {
        return jugados;
    }

    public void setJugados(int[] jugados) {
        this.jugados = jugados;
    }

    ArrayList<Integer> listpuntos;

    public ArrayList<Integer> getListpuntos() {
        return listpuntos;
    }

    public void setListpuntos(ArrayList<Integer> listpuntos) {
        this.listpuntos = listpuntos;
    }

    public ArrayList<String> getListequipos() {
        return listequipos;
    }

    public void setListequipos(ArrayList<String> listequipos) {
        this.listequipos = listequipos;
    }

    ArrayList<String> listequipos;

    public String getGanadorGrupo1() {
        return ganadorGrupo1;
    }

    public void setGanadorGrupo1(String ganadorGrupo1) {
        this.ganadorGrupo1 = ganadorGrupo1;
    }

    public String getGanadorGrupo2() {
        return ganadorGrupo2;
    }

    public void setGanadorGrupo2(String ganadorGrupo2) {
        this.ganadorGrupo2 = ganadorGrupo2;
    }




    public int getEstadoGrupo() {
        return estadoGrupo;
    }

    public void setEstadoGrupo(int estadoGrupo) {
        this.estadoGrupo = estadoGrupo;
    }


    public void setListpartidos(ArrayList<Partido> listpartidos) {
        this.listpartidos = listpartidos;
    }
    public ArrayList<Partido> getListpartidos() {
        return listpartidos;
    }

    public ArrayList<Fila> getFilas() {
        return filas;
    }

    public void setFilas(ArrayList<Fila> filas) {
        this.filas = filas;
    }




}
