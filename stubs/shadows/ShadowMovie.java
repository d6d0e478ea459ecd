package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the host, not the app: Robolectric has no android.graphics.Movie, so this shadow
 * decodes the GIF with the JDK's javax.imageio and draws the frame for the set time as a bitmap.
 * Only the members that WallpaperServiceMy calls.
 */
@Implements(Movie.class)
public class ShadowMovie {
    private final List<int[]> frames = new ArrayList<>();
    // The time at which each frame ends, in ms from the start.
    private final List<Integer> ends = new ArrayList<>();
    private int width;
    private int height;
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(is));
            Movie movie = Shadow.newInstanceOf(Movie.class);
            ShadowMovie shadow = Shadow.extract(movie);
            shadow.read(reader);
            return movie;
        } catch (IOException | RuntimeException e) {
            // A stream that is no GIF gives null, as on the platform.
            return null;
        }
    }

    private void read(ImageReader reader) throws IOException {
        IIOMetadataNode screen = node(reader.getStreamMetadata(), "LogicalScreenDescriptor");
        width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
        height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
        // Each frame is laid over the ones before it, at its own place on the screen.
        BufferedImage screenImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int end = 0;
        for (int i = 0; i < reader.getNumImages(true); i++) {
            IIOMetadata metadata = reader.getImageMetadata(i);
            IIOMetadataNode place = node(metadata, "ImageDescriptor");
            // Every frame is painted over the ones before it with no GIF disposal method applied,
            // unlike the platform Movie, whose decoder clears or restores the area that a frame
            // disposes of.
            screenImage.getGraphics().drawImage(reader.read(i),
                    Integer.parseInt(place.getAttribute("imageLeftPosition")),
                    Integer.parseInt(place.getAttribute("imageTopPosition")), null);
            frames.add(screenImage.getRGB(0, 0, width, height, null, 0, width));
            IIOMetadataNode control = node(metadata, "GraphicControlExtension");
            // The delay is kept in hundredths of a second.
            end += control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime"));
            ends.add(end);
        }
    }

    private static IIOMetadataNode node(IIOMetadata metadata, String name) {
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
        return (IIOMetadataNode) root.getElementsByTagName(name).item(0);
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return ends.get(ends.size() - 1);
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int frame = 0;
        while (frame < ends.size() - 1 && ends.get(frame) <= time) {
            frame++;
        }
        Bitmap bitmap = Bitmap.createBitmap(frames.get(frame), width, height, Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(bitmap, x, y, null);
    }
}
