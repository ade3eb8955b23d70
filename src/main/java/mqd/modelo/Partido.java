/*
 * A plain mutable bean with one getter and setter per field and no checks, so each field stays
 * null until set. It is Serializable with no custom hooks, so every field is written as it stands.
 */
package mqd.modelo;

import java.io.Serializable;

/**
 * One match: both team names, the separator shown between them and each side's goals as text.
 */
public class Partido implements Serializable {
    String equipo1;
    String equipo2;
    String resultado;
    /**
     * Goals are stored as the text entered; nothing here checks that they are numbers, so callers
     * must parse them before comparing.
     */
    String golesEquipo1;
    String golesEquipo2;

    public String getEquipo1() {
        return equipo1;
    }

    public void setEquipo1(String equipo1) {
        this.equipo1 = equipo1;
    }

    public String getEquipo2() {
        return equipo2;
    }

    public void setEquipo2(String equipo2) {
        this.equipo2 = equipo2;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public String getGolesEquipo1() {
        return golesEquipo1;
    }

    public void setGolesEquipo1(String golesEquipo1) {
        this.golesEquipo1 = golesEquipo1;
    }

    public String getGolesEquipo2() {
        return golesEquipo2;
    }

    public void setGolesEquipo2(String golesEquipo2) {
        this.golesEquipo2 = golesEquipo2;
    }
}
