/*
 * Part of the campus-server stand-in: circulars and their attachments, and Academia Drive galleries and
 * files (gaps/academic.md §7 rows 19-22, 24, 25, and the gallery list), answered from the store
 * (seed/notice.json; users from core.json).
 *
 * Seeded for student1 (1001, campus 101): three circulars (one with an html table and two attachments,
 * one plain html with one attachment, one with no text), and a fourth addressed to the parent (parent
 * user 3001) that only a parent login sees; galleries "Science Fair 2025" (a pdf, a csv, a jpg, a png and
 * an exe that neither tab lists) and "Study Guides" (documents only). Campus 102: one gallery. Files
 * are generated: a one-page PDF, a coloured image, or the text of the name.
 */
package com.oblaro.campusserver;

import static com.oblaro.campusserver.CoreRoutes.num;
import static com.oblaro.campusserver.CoreRoutes.paged;
import static com.oblaro.campusserver.CoreRoutes.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

public final class NoticeRoutes implements Routes {
    @Override
    public void register(CampusServer s) {
        // Circulars of userId (parent-only ones when parentUserId matches), newest first.
        s.route("GET", "/rest/systemInternalMessagesResource/findAdhocNotificationByUserId", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.store().where("circulars", c -> num(c, "userId") == r.intParam("userId", -1)
                    && str(c, "messageType").equals(r.param("messageType"))
                    && (!c.has("parentUserId") || str(c, "parentUserId").equals(r.param("parentUserId"))))) {
                JsonObject o = c.deepCopy();
                o.addProperty("whetherAttachement", c.getAsJsonArray("msgDocuments").size() > 0);
                o.addProperty("creationTime", str(c, "date").substring(11));
                o.addProperty("date_long", LocalDateTime.parse(str(c, "date"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                rows.add(o);
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("date_long").getAsLong()).reversed());
            JsonObject page = new JsonObject();
            page.add("rows", paged(Store.array(rows), r));
            page.addProperty("totalCount", rows.size());
            return page;
        });
        s.route("GET", "/rest/systemInternalMessagesResource/downloadAttachment/*", r -> {
            String id = r.path().substring(r.path().lastIndexOf('/') + 1);
            for (JsonElement c : r.store().list("circulars")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("msgDocuments")) {
                    if (str(d.getAsJsonObject(), "id").equals(id)) {
                        String name = str(d.getAsJsonObject(), "documentName");
                        return file(name, str(c.getAsJsonObject(), "subject") + " - " + name);
                    }
                }
            }
            return Request.fail(404, "Attachment not found");
        });
        // Galleries of the student's campus.
        s.route("GET", "/rest/gallery/findAllGalleriesByStudentId", r -> {
            JsonObject student = r.store().find("users", "id", r.intParam("studentId", -1));
            return paged(Store.array(r.store().where("galleries", "academyLocationId", num(student, "academyLocationId"))), r);
        });
        s.route("GET", "/rest/galleryImagesResource/findAllImagesByGalleryId", r ->
                paged(Store.array(r.store().where("galleryFiles", "galleryId", r.intParam("galleryId", -1))), r));
        s.openRoute("GET", "/resources/images/uploads/drive/*", r -> {
            JsonObject f = r.store().find("galleryFiles", "path", r.path().substring(r.path().indexOf("/drive/")));
            if (f == null) return Request.fail(404, "File not found");
            return file(str(f, "path").substring(7), str(f, "imageName"));
        });
    }

    /** A generated file of the name's type: a one-page PDF, an image, or the text itself. */
    private static Request.FileBody file(String name, String text) throws IOException {
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (type.equals("pdf")) return Request.file(name, "application/pdf", ExamAssignmentRoutes.pdf(text));
        if (!type.equals("png") && !type.equals("jpg")) return Request.file(name, "text/plain", text.getBytes(StandardCharsets.UTF_8));
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((text.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, type.equals("jpg") ? "jpeg" : "png", out);
        return Request.file(name, "image/" + (type.equals("jpg") ? "jpeg" : "png"), out.toByteArray());
    }
}
