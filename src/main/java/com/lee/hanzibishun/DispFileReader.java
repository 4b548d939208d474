package com.lee.hanzibishun;

import android.content.Context;
import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads the character data packed as assets and fills DispWord, DispItem, DispItemBlock and
 * MPolygon through their ndk methods.
 *
 * A character is the asset hanzi/<code point in hex>.json: "strokes" holds each stroke's outline
 * as an SVG path (M, L, Q, C, Z), "medians" each stroke's centre line, "radStrokes" the radical's
 * strokes. Its box is 1024 units with y pointing up (screen y = 900 - y); words come out in
 * UNITS_PER_BOX units with y pointing down.
 *
 * A named data file (basicbh, basicsample1) holds a line a word: the character, then the indices
 * of the strokes the word keeps, in order; a stroke written as *N is marked (m_is_stroke_part).
 */
public class DispFileReader {
    static final float DATA_BOX = 1024.f;
    static final float DATA_TOP = 900.f;
    static final float UNITS_PER_BOX = 128.f;
    static final float CENTER_LINE_STEP = 2.f; //中心线上相邻两点的距离
    static final float SLICE_REACH = 16.f; //每一面离它的中心点最远多少
    static final int CURVE_STEPS = 4; //每段曲线分成几段直线
    static final float ARROW_LENGTH = 6.f;
    static final double ARROW_ANGLE = Math.PI / 6;

    Context _context;

    public static DispFileReader newInstance(Context context) {
        DispFileReader reader = new DispFileReader();
        reader._context = context;
        return reader;
    }

    /**
     * The character with all its strokes and its radical marked, or null when it has no data.
     */
    public DispWord find_word(char code) {
        try {
            JSONObject data = read_character(code);
            ArrayList<Integer> strokes = new ArrayList<Integer>();
            for (int i = 0; i < data.getJSONArray("strokes").length(); ++i) {
                strokes.add(i);
            }
            ArrayList<Integer> marked = new ArrayList<Integer>();
            JSONArray rad_strokes = data.optJSONArray("radStrokes");
            for (int i = 0; rad_strokes != null && i < rad_strokes.length(); ++i) {
                marked.add(rad_strokes.getInt(i));
            }
            return make_word(code, data, strokes, marked);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Every word of the named data file, or null when it or a character it names can't be read.
     */
    public ArrayList<DispWord> readAllWithFileName(String file_name) {
        ArrayList<DispWord> words = new ArrayList<DispWord>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(_context.getAssets().open(file_name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields[0].length() == 0) {
                    continue;
                }
                ArrayList<Integer> strokes = new ArrayList<Integer>();
                ArrayList<Integer> marked = new ArrayList<Integer>();
                for (int i = 1; i < fields.length; ++i) {
                    int stroke = Integer.parseInt(fields[i].replace("*", ""));
                    strokes.add(stroke);
                    if (fields[i].startsWith("*")) {
                        marked.add(stroke);
                    }
                }
                char code = fields[0].charAt(0);
                words.add(make_word(code, read_character(code), strokes, marked));
            }
        } catch (IOException | JSONException | NumberFormatException e) {
            return null;
        }
        return words;
    }

    JSONObject read_character(char code) throws IOException, JSONException {
        try (Scanner scanner = new Scanner(_context.getAssets().open("hanzi/" + Integer.toHexString(code) + ".json"), "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /**
     * One item a stroke, each of one block: the outline as its polygon, the centre line resampled
     * every CENTER_LINE_STEP, and a slice a centre point, so that slices 0..k show the stroke from
     * its start to point k and the last one is the whole outline.
     */
    DispWord make_word(char code, JSONObject data, ArrayList<Integer> strokes, ArrayList<Integer> marked) throws JSONException {
        DispWord word = new DispWord();
        word.m_code = code;
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int stroke : strokes) {
            DispItem item = new DispItem();
            item.m_is_stroke_part = marked.contains(stroke) ? 1 : 0;
            DispItemBlock block = new DispItemBlock();
            ArrayList<PointF> outline = outline_points(data.getJSONArray("strokes").getString(stroke));
            for (PointF pt : outline) {
                block.ndkAddBlockPolygonPoint(pt.x, pt.y);
                box[0] = Math.min(box[0], pt.x);
                box[1] = Math.min(box[1], pt.y);
                box[2] = Math.max(box[2], pt.x);
                box[3] = Math.max(box[3], pt.y);
            }
            ArrayList<PointF> centre = center_line_points(data.getJSONArray("medians").getJSONArray(stroke));
            for (int i = 0; i < centre.size(); ++i) {
                block.ndkAddCenterLinePoint(centre.get(i).x, centre.get(i).y);
                MPolygon slice = new MPolygon();
                for (PointF pt : (i == centre.size() - 1) ? outline : slice_points(outline, centre, i)) {
                    slice.ndkAddPoint(pt.x, pt.y);
                }
                if (slice.points().isEmpty()) {
                    slice.ndkAddPoint(centre.get(i).x, centre.get(i).y);
                }
                block.ndkAddSlicePolygon(slice);
            }
            item.ndkAddItemBlock(block);
            word.ndkAddItem(item);
        }
        word.ndkSetBoundingBox(box[0], box[1], box[2], box[3]);
        return word;
    }

    static PointF word_point(double x, double y) {
        return new PointF((float) (x * UNITS_PER_BOX / DATA_BOX), (float) ((DATA_TOP - y) * UNITS_PER_BOX / DATA_BOX));
    }

    /**
     * The outline's points, its curves flattened into CURVE_STEPS lines each.
     */
    static ArrayList<PointF> outline_points(String path) {
        ArrayList<PointF> points = new ArrayList<PointF>();
        String[] tokens = path.trim().split("\\s+");
        PointF last = null;
        int i = 0;
        while (i < tokens.length) {
            String command = tokens[i++];
            int count = command.equals("C") ? 3 : command.equals("Q") ? 2 : command.equals("Z") ? 0 : 1;
            PointF[] control = new PointF[count + 1];
            control[0] = last;
            for (int k = 1; k <= count; ++k, i += 2) {
                control[k] = word_point(Double.parseDouble(tokens[i]), Double.parseDouble(tokens[i + 1]));
            }
            if (count == 1) {
                points.add(control[1]);
            }
            for (int step = 1; count > 1 && step <= CURVE_STEPS; ++step) {
                points.add(curve_point(control, (float) step / CURVE_STEPS));
            }
            last = control[count];
        }
        return points;
    }

    static PointF curve_point(PointF[] control, float t) {
        PointF[] pts = control.clone();
        for (int n = pts.length - 1; n > 0; --n) {
            for (int k = 0; k < n; ++k) {
                pts[k] = between(pts[k], pts[k + 1], t);
            }
        }
        return pts[0];
    }

    static PointF between(PointF a, PointF b, float t) {
        return new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }

    /**
     * The median's points every CENTER_LINE_STEP from its start, and its end.
     */
    static ArrayList<PointF> center_line_points(JSONArray median) throws JSONException {
        ArrayList<PointF> points = new ArrayList<PointF>();
        PointF a = word_point(median.getJSONArray(0).getDouble(0), median.getJSONArray(0).getDouble(1));
        points.add(a);
        float next = CENTER_LINE_STEP;
        for (int i = 1; i < median.length(); ++i) {
            PointF b = word_point(median.getJSONArray(i).getDouble(0), median.getJSONArray(i).getDouble(1));
            float length = PointF.length(b.x - a.x, b.y - a.y);
            for (; next <= length; next += CENTER_LINE_STEP) {
                points.add(between(a, b, next / length));
            }
            next -= length;
            a = b;
        }
        if (next < CENTER_LINE_STEP) {
            points.add(a);
        }
        return points;
    }

    /**
     * Slice i > 0: the stroke between the cross-sections at centre points i - 1 and i. Slice 0:
     * the stroke's start, the outline behind point 0 no further than SLICE_REACH from it.
     */
    static ArrayList<PointF> slice_points(ArrayList<PointF> outline, ArrayList<PointF> centre, int i) {
        PointF pt = centre.get(i);
        ArrayList<PointF> points = new ArrayList<PointF>();
        if (i > 0) {
            PointF[] before = cross_section(outline, centre, i - 1);
            PointF[] here = cross_section(outline, centre, i);
            points.add(before[0]);
            points.add(here[0]);
            points.add(here[1]);
            points.add(before[1]);
            return points;
        }
        points = clip(outline, pt, pt.x - centre.get(1).x, pt.y - centre.get(1).y);
        points = clip(points, new PointF(pt.x - SLICE_REACH, pt.y), 1, 0);
        points = clip(points, new PointF(pt.x + SLICE_REACH, pt.y), -1, 0);
        points = clip(points, new PointF(pt.x, pt.y - SLICE_REACH), 0, 1);
        return clip(points, new PointF(pt.x, pt.y + SLICE_REACH), 0, -1);
    }

    /**
     * Where the line across the centre line at point i meets the outline on either side.
     */
    static PointF[] cross_section(ArrayList<PointF> outline, ArrayList<PointF> centre, int i) {
        PointF prev = centre.get(Math.max(i - 1, 0));
        PointF next = centre.get(Math.min(i + 1, centre.size() - 1));
        float length = PointF.length(next.x - prev.x, next.y - prev.y);
        float nx = length > 0 ? (prev.y - next.y) / length : 0;
        float ny = length > 0 ? (next.x - prev.x) / length : 0;
        return new PointF[]{ray_end(outline, centre.get(i), nx, ny), ray_end(outline, centre.get(i), -nx, -ny)};
    }

    /**
     * The first point of the outline on the ray from (direction dx, dy), or from itself where the
     * outline is not met within SLICE_REACH.
     */
    static PointF ray_end(ArrayList<PointF> outline, PointF from, float dx, float dy) {
        float nearest = SLICE_REACH;
        for (int k = 0; k < outline.size(); ++k) {
            PointF a = outline.get(k);
            PointF b = outline.get((k + 1) % outline.size());
            float ex = b.x - a.x, ey = b.y - a.y;
            float cross = dx * ey - dy * ex;
            float t = ((a.x - from.x) * ey - (a.y - from.y) * ex) / cross;
            float s = ((a.x - from.x) * dy - (a.y - from.y) * dx) / cross;
            if (cross != 0 && t >= 0 && t < nearest && s >= 0 && s <= 1) {
                nearest = t;
            }
        }
        return nearest < SLICE_REACH ? new PointF(from.x + dx * nearest, from.y + dy * nearest) : from;
    }

    /**
     * The polygon cut to the side of the line through at that the normal (nx, ny) points to.
     */
    static ArrayList<PointF> clip(ArrayList<PointF> polygon, PointF at, float nx, float ny) {
        ArrayList<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < polygon.size(); ++i) {
            PointF a = polygon.get(i);
            PointF b = polygon.get((i + 1) % polygon.size());
            float da = (a.x - at.x) * nx + (a.y - at.y) * ny;
            float db = (b.x - at.x) * nx + (b.y - at.y) * ny;
            if (da >= 0) {
                points.add(a);
            }
            if ((da >= 0) != (db >= 0)) {
                points.add(between(a, b, da / (da - db)));
            }
        }
        return points;
    }

    /**
     * {x1, y1, x2, y2} to the arrow head at (x2, y2) pointing from point 1 to point 2:
     * {tip, one wing's end, tip, the other wing's end}.
     */
    public float[] ndkCalcArrowTwoLines(float[] line) {
        float length = PointF.length(line[2] - line[0], line[3] - line[1]);
        float back_x = length > 0 ? (line[0] - line[2]) / length : 0;
        float back_y = length > 0 ? (line[1] - line[3]) / length : 0;
        float cos = (float) Math.cos(ARROW_ANGLE) * ARROW_LENGTH;
        float sin = (float) Math.sin(ARROW_ANGLE) * ARROW_LENGTH;
        return new float[]{line[2], line[3],
                line[2] + back_x * cos - back_y * sin, line[3] + back_x * sin + back_y * cos,
                line[2], line[3],
                line[2] + back_x * cos + back_y * sin, line[3] - back_x * sin + back_y * cos};
    }
}
