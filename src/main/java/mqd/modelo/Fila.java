/*
 * Holds one standings row: a team name with its goals, games played and points, in package-private
 * fields behind plain getters and setters. The numbers start at zero and the name at null until
 * set, and it is Serializable so rows can go through Java serialization.
 */
package mqd.modelo;

import java.io.Serializable;

public class Fila implements Serializable {
    String n_equipo;
    int n_goles;
    int n_jugados;

    public int getN_goles() {
        return n_goles;
    }

    public void setN_goles(int n_goles) {
        this.n_goles = n_goles;
    }

    public int getN_jugados() {
        return n_jugados;
    }

    public void setN_jugados(int n_jugados) {
        this.n_jugados = n_jugados;
    }

    int n_puntos;


        public String getN_equipo() {
        return n_equipo;
    }

    public void setN_equipo(String n_equipo) {
        this.n_equipo = n_equipo;
    }

    public int getN_puntos() {
        return n_puntos;
    }

    public void setN_puntos(int n_puntos) {
        this.n_puntos = n_puntos;
    }


}
