/*
 * Start screen that either begins a new tournament or reloads a saved one. lanzarCrearTorneo
 * passes the activity's Torneo to OpcionesTorneo. desserializa reads five files from app-private
 * storage with Java object serialization: matches, players, teams, groups and group rows. Each
 * read is in its own try block, so one failure leaves only that list null. It then opens
 * Emparejamientos or Grupos depending on whether group data was loaded. onStart and onPause report
 * activation and deactivation to the Facebook App Events logger.
 */
package mqd.creatutorneo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.AppEventsLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import mqd.modelo.Fila;
import mqd.modelo.Grupo;
import mqd.modelo.Partido;
import mqd.modelo.Torneo;

public class MainActivity extends Activity {

	/**
	 * Built from a freshly obtained Parcel; this instance is what lanzarCrearTorneo hands to
	 * OpcionesTorneo.
	 */
	protected Torneo torneo=new Torneo(Parcel.obtain());
	/**
	 * Names of the files desserializa opens with openFileInput, one serialized list per file.
	 */
	protected String filename="listpartidos.dat";
	protected String equipofile="equipos.dat";
	protected String jugfile="jugadores.dat";
	protected String grufile="listgrupos.dat";
	protected String filasfile="filas.dat";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Compares the whole flag set for equality, so it matches only when CLEAR_TOP is the sole
		// flag, as set by GanadorTorneo.cerrar. finish() does not return from onCreate, so the
		// layout below is still set.
		if(this.getIntent().getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP){
		    finish();
		}
		setContentView(R.layout.activity_main);
		Button cargar = (Button) findViewById(R.id.button2);
		cargar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				desserializa();

			}

		});
		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Takes a single View, the signature Android expects for a handler named in a layout's onClick
	 * attribute.
	 */
	public void lanzarCrearTorneo(View v) {
		Intent i = new Intent(this, OpcionesTorneo.class);
		i.putExtra("PARCELABLE", torneo); 
		startActivity(i);
	}
	
	/**
	 * Each successful read shows its own toast, so a full load can show up to five. A missing
	 * matches or groups file is silent, while a missing players, teams or rows file shows a toast.
	 * ClassNotFoundException only prints the stack trace.
	 */
	public void desserializa(){
		FileInputStream fin;
		// Each list stays null when its read fails, and is then passed on to the next activity as
		// null.
		ArrayList<Partido> afromfile = null;
		ArrayList<String> jugadores = null;
		ArrayList<String> equipos = null;
		ArrayList<Grupo> grupos =null;
		ArrayList<ArrayList<Fila>> filas = null;
		
		
		try {
		     // openFileInput reads from the app's private files directory, by the names set in the
		     // fields above.
		     fin = openFileInput(filename);
		     ObjectInputStream ois = new ObjectInputStream(fin);
		     afromfile=(ArrayList<Partido>)ois.readObject();
		     ois.close();
		     fin.close();
		     Toast.makeText(this,"Torneo cargado correctamente",Toast.LENGTH_SHORT).show();
		 } catch (StreamCorruptedException e) {
		     Toast.makeText(this,"Error en las comprobaciones de consistencia",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (OptionalDataException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (FileNotFoundException e) {
		 } catch (IOException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (ClassNotFoundException e) {
		     e.printStackTrace();
		 }
		
		try {
		     fin = openFileInput(jugfile);
		     ObjectInputStream ois = new ObjectInputStream(fin);
		     jugadores=(ArrayList<String>)ois.readObject();
		     ois.close();
		     fin.close();
		     Toast.makeText(this,"Torneo cargado correctamente",Toast.LENGTH_SHORT).show();
		 } catch (StreamCorruptedException e) {
		     Toast.makeText(this,"Error en las comprobaciones de consistencia",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (OptionalDataException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (FileNotFoundException e) {
		     Toast.makeText(this,"Archivo no encontrado",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (IOException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (ClassNotFoundException e) {
		     e.printStackTrace();
		 }
		
		try {
		     fin = openFileInput(equipofile);
		     ObjectInputStream ois = new ObjectInputStream(fin);
		     equipos=(ArrayList<String>)ois.readObject();
		     ois.close();
		     fin.close();
		     Toast.makeText(this,"Torneo cargado correctamente",Toast.LENGTH_SHORT).show();
		 } catch (StreamCorruptedException e) {
		     Toast.makeText(this,"Error en las comprobaciones de consistencia",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (OptionalDataException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (FileNotFoundException e) {
		     Toast.makeText(this,"Archivo no encontrado",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (IOException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (ClassNotFoundException e) {
		     e.printStackTrace();
		 }
		
		try {
		     fin = openFileInput(grufile);
		     ObjectInputStream ois = new ObjectInputStream(fin);
		     grupos=(ArrayList<Grupo>)ois.readObject();
		     ois.close();
		     fin.close();
		     Toast.makeText(this,"Torneo cargado correctamente",Toast.LENGTH_SHORT).show();
		 } catch (StreamCorruptedException e) {
		     Toast.makeText(this,"Error en las comprobaciones de consistencia",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (OptionalDataException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (FileNotFoundException e) {
		 } catch (IOException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (ClassNotFoundException e) {
		     e.printStackTrace();
		 }
		
		try {
		     fin = openFileInput(filasfile);
		     ObjectInputStream ois = new ObjectInputStream(fin);
		     filas=(ArrayList<ArrayList<Fila>>)ois.readObject();
		     ois.close();
		     fin.close();
		     Toast.makeText(this,"Torneo cargado correctamente",Toast.LENGTH_SHORT).show();
		 } catch (StreamCorruptedException e) {
		     Toast.makeText(this,"Error en las comprobaciones de consistencia",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (OptionalDataException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (FileNotFoundException e) {
		     Toast.makeText(this,"Archivo no encontrado",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (IOException e){
		     Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
		     e.printStackTrace();
		 } catch (ClassNotFoundException e) {
		     e.printStackTrace();
		 }
		
		// grupos decides the mode: if the groups file loads, the tournament uses groups; anything
		// else, including a missing file, falls back to knockout pairings.
		if(grupos == null){//eliminatorias
		    Intent i = new Intent(this, Emparejamientos.class);
		    i.putExtra("listpartidos", afromfile);
		    i.putExtra("jugadores", jugadores);
		    i.putExtra("equipos", equipos);
		    startActivity(i);	
		}
		// Only this branch passes the row data. The two conditions are complementary, so exactly
		// one activity starts.
		if(grupos != null){//grupos
		    Intent i = new Intent(this, Grupos.class);
		    i.putExtra("listgrupos", grupos);
		    i.putExtra("jugadores", jugadores);
		    i.putExtra("equipos", equipos);
		    i.putExtra("filas", filas);
		    startActivity(i);	
		}
		
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();

		// Logs 'install' and 'app activate' App Events.
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Logs 'app deactivate' App Event.
		AppEventsLogger.deactivateApp(this);
	}
}
