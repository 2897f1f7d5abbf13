/*
 * Stand-in for the app's JSON web service (Service1.svc), which can't be had here: a small server
 * on 127.0.0.1 that keeps its users and prescriptions in memory and answers the calls the app
 * makes, with the field names of the app's own classes. Start sets the system property
 * davaaii.base_url, which Config reads, to point the app at it. An order is moved on (confirmed,
 * shipped, delivered) by the pharmacy's side, never by the app: a test sets those fields directly.
 * A login answer carries the one-time code that the service would also send to the phone by SMS.
 */
package com.zenvomex.davaaii.service;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ServiceStub implements HttpHandler {

    public static class User {
        public int id;
        public String name;
        public String phonenumber;
        public String password;
        public int otp;
        public boolean islogin;
        public String registrationkeyandroid;
        public String registrationkeyios;
        public String status;
    }

    public static class Order {
        public Integer orderid;
        public String status;
        public String chemistname;
        public String inprocessdate;
        public String shippeddate;
        public String deliverydate;
        public Double amount;
        public String userstatus;
    }

    public static class Prescription {
        public Integer prescriptionid;
        public Integer userid;
        public String status;
        public String name;
        public String phonenumber;
        public String address;
        public int pincode;
        public List<String> androidimages = new ArrayList<>();
        public List<Order> lstto = new ArrayList<>();
    }

    static class Upload {
        int userid;
        String name;
        String phonenumber;
        String address;
        int pincode;
        List<Image> images;
    }

    static class Image {
        String image;
        String fileextension;
        String androidimages;
    }

    static class Cancel {
        Integer orderid;
        Integer prescriptionid;
    }

    static class Result {
        boolean status;
        String error;
        String message;

        Result(boolean status, String error, String message) {
            this.status = status;
            this.error = error;
            this.message = message;
        }
    }

    public static final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss aa";

    private static ServiceStub instance;
    private static int port;

    public final List<User> users = new ArrayList<>();
    public final List<Prescription> prescriptions = new ArrayList<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private int lastId;

    /** Starts the server, on the same port as before when it was stopped, and points Config at it. */
    public static synchronized ServiceStub start() throws IOException {
        if (instance == null) {
            instance = new ServiceStub();
        }
        if (instance.server == null) {
            instance.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            instance.server.createContext("/", instance);
            instance.server.start();
            port = instance.server.getAddress().getPort();
            System.setProperty("davaaii.base_url", "http://127.0.0.1:" + port + "/Service1.svc/");
        }
        return instance;
    }

    public synchronized void stop() {
        server.stop(0);
        server = null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf(".svc/") + 5);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean get = "GET".equals(exchange.getRequestMethod());
        Object answer = null;
        synchronized (this) {
            if (get && call.startsWith("TrackOrder/")) {
                answer = Collections.singletonMap("TrackOrderResult", trackOrder(Integer.parseInt(call.substring(11))));
            } else if (!get && call.equals("UserLogin")) {
                answer = login(gson.fromJson(body, User.class));
            } else if (!get && call.equals("RegisterUser")) {
                answer = register(gson.fromJson(body, User.class));
            } else if (!get && call.equals("UploadPrescription")) {
                answer = upload(gson.fromJson(body, Upload.class));
            } else if (!get && call.equals("UserCancelOrder")) {
                answer = cancel(gson.fromJson(body, Cancel.class));
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private User login(User request) {
        User user = findUser(request.phonenumber);
        if (user == null) {
            request.status = "Phone Number Does Not Exists";
            return request;
        }
        user.registrationkeyandroid = request.registrationkeyandroid;
        user.otp = 1000 + random.nextInt(9000);
        user.islogin = true;
        return answer(user, "Succesfully Login");
    }

    private User register(User request) {
        if (isEmpty(request.name) || isEmpty(request.phonenumber)) {
            request.status = "Name and phone number are required";
            return request;
        }
        if (findUser(request.phonenumber) != null) {
            request.status = "Phone Number Already Exists";
            return request;
        }
        request.id = ++lastId;
        request.status = null;
        users.add(request);
        return answer(request, "User Register Sucessfully");
    }

    private Result upload(Upload request) {
        if (findUser(request.userid) == null) {
            return new Result(false, "Unknown user", null);
        }
        if (request.images == null || request.images.isEmpty()) {
            return new Result(false, "Select at least one image", null);
        }
        Prescription prescription = new Prescription();
        prescription.prescriptionid = ++lastId;
        prescription.userid = request.userid;
        prescription.status = "Pending";
        prescription.name = request.name;
        prescription.phonenumber = request.phonenumber;
        prescription.address = request.address;
        prescription.pincode = request.pincode;
        for (Image image : request.images) {
            prescription.androidimages.add(image.androidimages);
        }
        Order order = new Order();
        order.orderid = ++lastId;
        order.status = "Order Placed";
        prescription.lstto.add(order);
        prescriptions.add(prescription);
        return new Result(true, "Prescription uploaded, your order is placed", null);
    }

    private List<Prescription> trackOrder(int userid) {
        List<Prescription> result = new ArrayList<>();
        for (Prescription prescription : prescriptions) {
            if (prescription.userid == userid) {
                result.add(prescription);
            }
        }
        return result;
    }

    private Result cancel(Cancel request) {
        for (Prescription prescription : prescriptions) {
            for (Order order : prescription.lstto) {
                if (order.orderid.equals(request.orderid) && prescription.prescriptionid.equals(request.prescriptionid)) {
                    if (order.shippeddate != null || order.deliverydate != null) {
                        return new Result(false, null, "Order already shipped, it can't be canceled");
                    }
                    prescription.status = "Canceled";
                    return new Result(true, null, "Order canceled");
                }
            }
        }
        return new Result(false, null, "Order not found");
    }

    private User findUser(String phonenumber) {
        for (User user : users) {
            if (user.phonenumber.equals(phonenumber)) {
                return user;
            }
        }
        return null;
    }

    private User findUser(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    private User answer(User user, String status) {
        User answer = gson.fromJson(gson.toJson(user), User.class);
        answer.status = status;
        answer.password = null;
        return answer;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
