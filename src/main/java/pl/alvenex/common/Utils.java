/*
 * Static helpers used across the app: Bluetooth on/off switching, conversion between ASCII and
 * Arabic or Persian digits, unit conversions, snackbars, keyboard hiding, sound playback gated by
 * an app setting, and zipping files. The methods are independent of one another. The only shared
 * data are MILS, used by getMils, and the digit tables, used by convertNumbersToArabicOrPersian.
 */
package pl.alvenex.common;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import media.SoundCompletionListener;
import pl.alvenex.NApp;
import pl.alvenex.R;

public class Utils {

	/**
	 * Millimetres per inch; getMils divides by it.
	 */
	public static final          float  MILS          = 25.4f;
	/**
	 * The three digit tables are aligned by value, so index i holds digit i in each script.
	 */
	public static final          char[] ASCII_DIGITS  = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	public static final          char[] PERSIAN_DIGITS = { '\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9' };
	public static final          char[] ARABIC_DIGITS = { '\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669' };

	/**
	 * Right-pads with spaces up to suSize; for example "ab" with size 5 formats "%3s" over a
	 * single space, giving "ab   ". Strings already that long or longer are returned unchanged,
	 * and the guard keeps the format width positive.
	 */
	public static String addSpaceToEnd( String suTtext, int suSize ) {

		if ( suTtext.length() < suSize ) {
			suTtext = suTtext + String.format( "%" + ( suSize - suTtext.length() ) + "s", " " );
		}
		return suTtext;
	}

	/**
	 * Reverses the digit localization by subtracting each range's base and adding '0', which
	 * shifts the character onto ASCII; for example 0x0663 becomes '3'. All other characters, and
	 * the length, are kept.
	 */
	public static String arabicToDecimal( String in ) {

		char[] chars = new char[in.length()];
		for ( int i = 0; i < in.length(); i++ ) {
			char ch = in.charAt( i );

			if ( ch >= 0x0660 && ch <= 0x0669 ) {
			/* Arabic numeral */
				ch -= 0x0660 - '0';
			} else if ( ch >= 0x06f0 && ch <= 0x06F9 ) {
			/* Persian numeral */
				ch -= 0x06f0 - '0';
			}
			chars[i] = ch;
		}

		return new String( chars );
	}

	public static String convertNumbersToArabicOrPersian( String input ) {

		// Only the default locale's language decides: fa and ur get the Persian digit forms, ar
		// gets the Arabic ones, and any other language returns the input unchanged. Each replace
		// swaps one digit throughout the string.
		String lang = Locale.getDefault().getLanguage();
		boolean isPersian = ( "fa".equals( lang ) || "ur".equals( lang ) );
		boolean isArabic  = ( "ar".equals( lang ) );

		if ( isPersian ) {
			input = input.replace( ASCII_DIGITS[ 0 ], PERSIAN_DIGITS[ 0 ] );
			input = input.replace( ASCII_DIGITS[ 1 ], PERSIAN_DIGITS[ 1 ] );
			input = input.replace( ASCII_DIGITS[ 2 ], PERSIAN_DIGITS[ 2 ] );
			input = input.replace( ASCII_DIGITS[ 3 ], PERSIAN_DIGITS[ 3 ] );
			input = input.replace( ASCII_DIGITS[ 4 ], PERSIAN_DIGITS[ 4 ] );
			input = input.replace( ASCII_DIGITS[ 5 ], PERSIAN_DIGITS[ 5 ] );
			input = input.replace( ASCII_DIGITS[ 6 ], PERSIAN_DIGITS[ 6 ] );
			input = input.replace( ASCII_DIGITS[ 7 ], PERSIAN_DIGITS[ 7 ] );
			input = input.replace( ASCII_DIGITS[ 8 ], PERSIAN_DIGITS[ 8 ] );
			input = input.replace( ASCII_DIGITS[ 9 ], PERSIAN_DIGITS[ 9 ] );

		} else if ( isArabic ) {
			input = input.replace( ASCII_DIGITS[ 0 ], ARABIC_DIGITS[ 0 ] );
			input = input.replace( ASCII_DIGITS[ 1 ], ARABIC_DIGITS[ 1 ] );
			input = input.replace( ASCII_DIGITS[ 2 ], ARABIC_DIGITS[ 2 ] );
			input = input.replace( ASCII_DIGITS[ 3 ], ARABIC_DIGITS[ 3 ] );
			input = input.replace( ASCII_DIGITS[ 4 ], ARABIC_DIGITS[ 4 ] );
			input = input.replace( ASCII_DIGITS[ 5 ], ARABIC_DIGITS[ 5 ] );
			input = input.replace( ASCII_DIGITS[ 6 ], ARABIC_DIGITS[ 6 ] );
			input = input.replace( ASCII_DIGITS[ 7 ], ARABIC_DIGITS[ 7 ] );
			input = input.replace( ASCII_DIGITS[ 8 ], ARABIC_DIGITS[ 8 ] );
			input = input.replace( ASCII_DIGITS[ 9 ], ARABIC_DIGITS[ 9 ] );
		}

		return input;
	}

	/**
	 * Truncates toward zero, so 10 dp at density 2.75 gives 27, not 28. The float overload below
	 * returns the unrounded value, and an int argument picks this one.
	 */
	public static int dpToPx( Context context, int dp ) {

		return ( int ) ( dp * context.getResources().getDisplayMetrics().density );
	}

	public static int getScreenWidth( Activity activity ) {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );

		return displayMetrics.widthPixels;
	}

	/**
	 * Converts millimetres to inches; for example 50.8 mm gives 2.0. The multiply and divide by
	 * 100 leave the value unchanged apart from float rounding.
	 */
	public static float getMils( float mm ) {

		float result = mm / MILS * 100f;
		return result / 100f;
	}

	/**
	 * Below API 23 permissions are granted at install time, so the check is skipped and true is
	 * returned.
	 */
	public static boolean hasPermission( Context context, String camera ) {

		return ( Build.VERSION.SDK_INT < 23 || context.checkSelfPermission( camera ) == PERMISSION_GRANTED );
	}

	/**
	 * Does nothing for a null activity, a missing input service, or when no view has focus,
	 * because hiding needs a focused view's window token.
	 */
	public static void hideSoftKeyboard( Activity activity ) {

		if ( activity == null ) {
			return;
		}

		InputMethodManager inputMethodManager = ( InputMethodManager ) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
		if ( inputMethodManager != null ) {
			View view = activity.getCurrentFocus();
			if ( view != null ) {
				inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
			}
		}
	}

	public static boolean isLangRTL() {

		return ( TextUtils.getLayoutDirectionFromLocale( Locale.getDefault() ) == View.LAYOUT_DIRECTION_RTL );
	}

	/**
	 * Any mode other than LOCATION_MODE_OFF counts as enabled; if the setting cannot be read, the
	 * result is false.
	 */
	public static boolean isLocationEnabled( Context context ) {

		int locationMode = 0;
		try {
			locationMode = Settings.Secure.getInt( context.getContentResolver(), Settings.Secure.LOCATION_MODE );
			return ( locationMode != Settings.Secure.LOCATION_MODE_OFF );
		} catch ( Settings.SettingNotFoundException e ) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * startActivity throws ActivityNotFoundException if no app handles the view intent, and this
	 * method does not catch it.
	 */
	public static void openUrl( Context context, String url ) {

		context.startActivity( new Intent( Intent.ACTION_VIEW,
		                                   Uri.parse( url ) ) );
	}

	public static float dpToPx( Context context, float dp ) {

		Resources r = context.getResources();
		float px = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics() );
		return px;
	}

	/**
	 * Returns early when the app settings turn sounds off. Volume follows the ring stream's level
	 * as a fraction, so ring volume 5 of 7 gives about 0.71 on both channels, and it is 0 if no
	 * AudioManager is available. Any exception is swallowed so a failing sound never reaches the
	 * caller.
	 */
	public static void playSound( Context context, @RawRes int sound ) {

		if ( !NApp.Companion.getApp().getAppSettings().soundsOn ) {
			return;
		}

		try {
			MediaPlayer mediaPlayer = MediaPlayer.create( context, sound );
			if ( mediaPlayer != null ) {
				AudioManager audioManager = ( AudioManager ) context.getSystemService( Context.AUDIO_SERVICE );
				float curVolume = ( audioManager != null ) ? ( float ) audioManager.getStreamVolume( AudioManager.STREAM_RING ) / audioManager.getStreamMaxVolume( AudioManager.STREAM_RING ) : 0;

				mediaPlayer.setVolume( curVolume, curVolume );
				mediaPlayer.start();

				mediaPlayer.setOnCompletionListener( new SoundCompletionListener() );
			}
		} catch ( Exception e ) { /*NA*/ }
	}

	/**
	 * Only acts when the adapter exists and its state differs from the request. From Android 13,
	 * enabling goes through the system request screen, which needs BLUETOOTH_CONNECT, and
	 * disabling is skipped entirely; older versions call enable() or disable() directly.
	 */
	public static void setBluetoothOn( Context context, boolean on ) {

		BluetoothManager bluetoothManager = ( BluetoothManager ) context.getSystemService( Context.BLUETOOTH_SERVICE );
		BluetoothAdapter adapter = bluetoothManager.getAdapter();

		if ( adapter != null ) {

			if ( !adapter.isEnabled() && on ) {
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
					if ( ContextCompat.checkSelfPermission( context, BLUETOOTH_CONNECT ) == PERMISSION_GRANTED ) {
						context.startActivity( new Intent( ACTION_REQUEST_ENABLE ) );
					}
				} else {
					adapter.enable();
				}

			} else if ( adapter.isEnabled() && !on ) {
				if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ) {
					adapter.disable();
				}

			}
		}
	}

	/**
	 * Looks up the snackbar's own text view by id to force white text before showing it.
	 */
	public static void showSnackBar( Context context, View anchor, @StringRes int resIdString ) {

		Snackbar snackbar = Snackbar.make( anchor, context.getString( resIdString ), Snackbar.LENGTH_SHORT );
		TextView tv       = snackbar.getView().findViewById( R.id.snackbar_text );
		tv.setTextColor( Color.WHITE );
		snackbar.show();
	}

	public static void showSnackBar( View anchor, String suText ) {

		Snackbar snackbar = Snackbar.make( anchor, suText, Snackbar.LENGTH_SHORT );
		TextView tv       = snackbar.getView().findViewById( R.id.snackbar_text );
		tv.setTextColor( Color.WHITE );
		snackbar.show();
	}

	public static void showSnackBarError( View anchor, String suText ) {

		Snackbar   snackbar = Snackbar.make( anchor, suText, Snackbar.LENGTH_SHORT );
		View       sbView   = snackbar.getView();
		TextView   tv       = sbView.findViewById( R.id.snackbar_text );
		tv.setTextColor( Color.WHITE );
		// The red background marks the message as an error; the text stays white as in the other
		// snackbars.
		sbView.setBackgroundColor( Color.RED );

		snackbar.show();
	}

	public static boolean isMarshmallow() {

		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Compress files into zip file
	 *
	 * @param files          String Array contains file path
	 * @param zipFileAbsPath Destination path
	 */
	public static void zip( String[] files, String zipFileAbsPath ) {

		// Each file is stored under its name after the last '/', so two inputs with the same name
		// collide and ZipOutputStream rejects the duplicate entry. Any exception is printed and
		// stops the remaining files, leaving a partly written archive; try-with-resources closes
		// every stream either way.
		final int BUFFER = 8096;
		try ( FileOutputStream dest = new FileOutputStream( zipFileAbsPath );
		      ZipOutputStream out = new ZipOutputStream( new BufferedOutputStream(
				      dest ) ) ) {
			byte[] data = new byte[BUFFER];

			for ( int i = 0; i < files.length; i++ ) {
				try ( FileInputStream fi = new FileInputStream( files[i] );
				      BufferedInputStream origin = new BufferedInputStream( fi, BUFFER ) ) {

					ZipEntry entry = new ZipEntry( files[i].substring( files[i]
							                                                   .lastIndexOf( "/" ) + 1 ) );
					out.putNextEntry( entry );
					int count;

					// Copies in chunks of up to BUFFER bytes until read returns -1 at end of file.
					while ( ( count = origin.read( data, 0, BUFFER ) ) != -1 ) {
						out.write( data, 0, count );
					}
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
