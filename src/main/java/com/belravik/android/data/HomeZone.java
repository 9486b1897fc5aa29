package com.belravik.android.data;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A zone where a rent may end: a circle or a polygon, and the map shape that shows it while the
 * map has it.
 */
public class HomeZone implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("shape")
    @Expose
    private Shape shape;
    private transient Circle circle;
    private transient Polygon polygon;

    /**
     * kind is a SHAPE_TYPE value. A circle has its center and radius in metres; a polygon its
     * points, each as [longitude, latitude].
     */
    public static class Shape implements Serializable {
        @SerializedName("kind")
        @Expose
        private String kind;
        @SerializedName("center")
        @Expose
        private Point center;
        @SerializedName("radius")
        @Expose
        private Double radius;
        @SerializedName("points")
        @Expose
        private List<List<Double>> points;

        public String getKind() {
            return kind;
        }

        public Point getCenter() {
            return center;
        }

        public Double getRadius() {
            return radius;
        }

        public List<List<Double>> getPoints() {
            return points;
        }
    }

    public static class Point implements Serializable {
        @SerializedName("latitude")
        @Expose
        private double latitude;
        @SerializedName("longitude")
        @Expose
        private double longitude;

        public LatLng getLatLng() {
            return new LatLng(latitude, longitude);
        }
    }

    public Shape getShape() {
        return shape;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    /**
     * Takes the zone's circle or polygon off the map.
     */
    public void removeGoogleMapObject() {
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }
}
