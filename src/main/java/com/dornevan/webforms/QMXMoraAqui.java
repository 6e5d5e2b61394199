/*
 * Decodes a short grid code into the centre of a cell inside a fixed box spanning longitude 9.40
 * to 24.20 and latitude -18.50 to -4.00. computeMoraAqui first calls verifyCheckDigit to validate
 * the final character. It then reads the remaining characters in order, and each one splits the
 * current cell five ways on each axis. The coordinate parity after each character decides which
 * alphabet the next character is read in.
 */
package com.dornevan.webforms;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QMXMoraAqui {

	private static final double v_oeste = 9.40; // Longitude
	private static final double v_este = 24.20; // Longitude
	private static final double v_norte = -04.00; // Latitude
	private static final double v_sul = -18.50; // Latitude

	private static final int v_base = 5; // base
	private static final String v_alfabeto_00 = "2KJHG3LWTF4MXRD5NPQC6789B";
	private static final String v_alfabeto_10 = "6789B5NPQC4MXRD3LWTF2KJHG";
	private static final String v_alfabeto_01 = "GHJK2FTWL3DRXM4CQPN5B9876";
	private static final String v_alfabeto_11 = "B9876CQPN5DRXM4FTWL3GHJK2";
	private static final String v_alfabeto_tmp = "";

	/**
	 * Letters count 1 to 25 by their position in v_alfabeto_00 and are weighted by successive
	 * primes. For 2KT the body 2K gives 1*2 + 2*3 = 8, and 8 % 23 = 8 selects T, so the code
	 * passes. The case-insensitive filter keeps lowercase letters, which are then uppercased.
	 */
	private static boolean verifyCheckDigit(String v_codigo) {
		int[] v_primos = new int[]{2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31,
				37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89, 97};
		Pattern v_padrao = Pattern
				.compile("[^" + v_alfabeto_00 + "]+",
						Pattern.CASE_INSENSITIVE);
		Matcher v_custom = v_padrao.matcher(v_codigo);
		v_codigo = v_custom.replaceAll("").toUpperCase(Locale.ROOT);
		if (v_codigo.isEmpty()) {
			return false;
		}

		String v_digito = v_codigo.substring(v_codigo.length() - 1);
		String v_codigo_full = v_codigo.substring(0, v_codigo.length() - 1);
		// A body longer than 25 characters would run past the prime table.
		if (v_codigo_full.length() > v_primos.length) {
			return false;
		}

		int v_acumula = 0;
		for (int c = 0; c < v_codigo_full.length(); c++) {
			v_acumula += (v_alfabeto_00.indexOf(v_codigo_full.charAt(c)) + 1)
					* v_primos[c];
		}

		int v_digito_esperado = v_acumula % 23;
		return v_alfabeto_00.substring(v_digito_esperado,
				v_digito_esperado + 1).equals(v_digito);
	}

	/**
	 * Decodes a MoraAqui code into {latitude, longitude} (cell centre).
	 * Returns {0, 0} when the code is invalid.
	 */
	public static double[] computeMoraAqui(String v_codigo) {
		double[] v_coord_def = new double[]{0.0, 0.0}; // Coordenadas
		// resultantes,
		// x=0,y=0

		double v_deltaX = v_este - v_oeste;
		double v_deltaY = v_norte - v_sul;

		if (!verifyCheckDigit(v_codigo)) {
			return v_coord_def;
		}

		Pattern v_padrao = Pattern
				.compile("[^" + v_alfabeto_00 + "]+",
						Pattern.CASE_INSENSITIVE);
		Matcher v_custom = v_padrao.matcher(v_codigo);
		v_codigo = v_custom.replaceAll("").toUpperCase(Locale.ROOT);

		String v_codigo_full = v_codigo.substring(0, v_codigo.length() - 1);
		// 0,0 - código 2kj: este-oeste par, norte-sul par
		double[] v_coord = new double[]{0.0, 0.0}; // Coordenadas lidas do
		// codigo
		String v_alfabeto = v_alfabeto_00;

		// Ler o codigo
		for (int v_ch = 0; v_ch < v_codigo_full.length(); v_ch++) {
			int v_pos = v_alfabeto.indexOf(v_codigo_full.charAt(v_ch)); // posicao
			// no
			// alfabeto
			v_coord[0] = v_coord[0] * v_base + v_pos % v_base; // Longitude
			v_coord[1] = v_coord[1] * v_base + v_pos / v_base; // Latitude

			// Longitude parity becomes the units and latitude parity the tens, giving 0, 1, 10 or
			// 11.
			int v_paridade = (int) (v_coord[0] % 2.0 + v_coord[1] % 2.0 * 10.0);
			// Escolha de alfabeto
			switch (v_paridade) {
				case 0:
					v_alfabeto = v_alfabeto_00;
					break;
				case 10:
					v_alfabeto = v_alfabeto_10;
					break;
				case 1:
					v_alfabeto = v_alfabeto_01;
					break;
				case 11:
					v_alfabeto = v_alfabeto_11;
					break;
				default:
					return v_coord_def;
			}
		}
		// Calculo de coordenadas
		double v_pasoX = Math.abs((v_deltaX)
				/ (Math.pow(v_base, v_codigo_full.length())));
		double v_pasoY = Math.abs((v_deltaY)
				/ (Math.pow(v_base, v_codigo_full.length())));

		// Calcular centro
		double v_lon = v_oeste + v_pasoX * v_coord[0] + v_pasoX / 2.0;
		double v_lat = v_sul + v_pasoY * v_coord[1] + v_pasoY / 2.0;
		v_coord = new double[]{v_lat, v_lon};

		return v_coord;
	}


	private String getCheckDigit(String v_codigo) {

		return "";

	}

	private String generateMoraAqui(double v_lat, double v_lon) {

		return "";

	}
}
