/*
 * Supplies a fixed Client, built in the constructor with object "client", the media flag set and a
 * preset name. setClient can replace it afterwards.
 */
package com.belravik.android.data;

public class FakeAuthData {

    private static String CLIENT_OBJECT = "client";
    private static String CLIENT_NAME = "Крузенштерн Иван";

    private Client client;


    public FakeAuthData() {
        client = new Client(CLIENT_OBJECT, true, CLIENT_NAME);
    }


    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
