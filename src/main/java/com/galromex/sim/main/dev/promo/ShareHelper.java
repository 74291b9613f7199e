/*
 * Static share utilities: a snapshot of a view, the fixed list of share targets, and two ways to
 * fire an ACTION_SEND intent. Both send methods can pin the intent to one package. When no
 * matching activity exists, they show a short toast and retry through a system chooser, logging
 * the error if that also fails.
 */
package com.galromex.sim.main.dev.promo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galromex.sim.R;
import com.galromex.sim.main.model.Link;

import java.util.ArrayList;

public class ShareHelper {
    /**
     * Draws the view at its current laid-out size onto a white-filled ARGB_8888 bitmap. A view
     * with zero width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap createImage(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        c.drawColor(Color.WHITE);
        view.draw(c);
        return screenshot;
    }

    public static ArrayList<Link> getLinks() {
        // Builds a new list on every call, with four entries in fixed order, each holding a
        // display name, an icon resource and a target package name.
        ArrayList<Link> links = new ArrayList<>();
        links.add(new Link("Facebook", R.drawable.social_facebook, "com.facebook.katana"));
        links.add(new Link("Messenger", R.drawable.social_messenger, "com.facebook.orca"));
        links.add(new Link("WhatsApp", R.drawable.social_whatsapp, "com.whatsapp"));
        links.add(new Link("Viber", R.drawable.social_viber, "com.viber.voip"));
        return links;
    }

    public static void shareByIntent(Context context, String packageName, String filepath, String appName) {
        // The path becomes a file: URI, which is attached as EXTRA_STREAM alongside appName as
        // EXTRA_TEXT.
        Uri photoUri = Uri.parse("file://" + filepath);

        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        waIntent.putExtra(Intent.EXTRA_TEXT, appName);

        Log.i("LINKER", filepath + "== " + photoUri.toString());
        // This second setType replaces text/plain, so the intent goes out with the image type.
        waIntent.setType("image/*");
        waIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
        if (packageName != null) {
            waIntent.setPackage(packageName);
        }
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(waIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "App have not been installed.", Toast.LENGTH_SHORT).show();
            try {
                context.startActivity(Intent.createChooser(waIntent, "Share With"));
            } catch (android.content.ActivityNotFoundException ex1) {
                ex.printStackTrace();
            }
        }
    }

    public static void shareText(Context context, String packageName, String filepath, String text) {
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        waIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) {
            waIntent.setPackage(packageName);
        }
        try {
            context.startActivity(waIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            // The toast appears before the chooser fallback is tried, so it shows even when the
            // chooser then opens.
            Toast.makeText(context, "App have not been installed.", Toast.LENGTH_SHORT).show();
            try {
                context.startActivity(Intent.createChooser(waIntent, "Share With"));
            } catch (android.content.ActivityNotFoundException ex1) {
                ex.printStackTrace();
            }
        }
    }

}
