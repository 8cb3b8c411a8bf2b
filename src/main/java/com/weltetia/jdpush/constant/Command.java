/*
 * Classifies 16-bit command codes as requests or responses by checking membership in two fixed
 * lists, which the static initializer fills once.
 */
package com.weltetia.jdpush.constant;

import java.util.ArrayList;

public class Command {

    /**
     * These raw lists hold boxed Short values, and contains matches only because isRequest and
     * isResponse box their short argument to Short too, so any new entry must also be cast to
     * short.
     */
    private static ArrayList requestCommands = new ArrayList();
    private static ArrayList responseCommands;

    static {
        // Commands sent as requests
        requestCommands.add((short) 0);
        requestCommands.add((short) 2000);
        requestCommands.add((short) 2002);
        requestCommands.add((short) 2006);
        requestCommands.add((short) 2008);
        requestCommands.add((short)2010);
        requestCommands.add((short)2012);
        requestCommands.add((short)2014);
        requestCommands.add((short)2016);
        requestCommands.add((short)2019);

        // Commands sent as responses
        responseCommands = new ArrayList();
        responseCommands.add((short) 1);
        responseCommands.add((short) 2001);
        responseCommands.add((short) 2003);
        responseCommands.add((short) 2007);
        responseCommands.add((short) 2009);
        responseCommands.add((short)2011);
        responseCommands.add((short)2013);
        responseCommands.add((short)2015);
        responseCommands.add((short)2017);
        responseCommands.add((short)2018);
    }

    public static boolean isRequest(short com) {
        return requestCommands.contains(com);
    }

    public static boolean isResponse(short com) {
        return responseCommands.contains(com);
    }

    /**
     * Prints false and then true, since 2001 appears only in the response list.
     */
    public static void main(String[] args) {
        System.out.println("command = " +Command.isRequest((short)2001));
        System.out.println("command = " +Command.isResponse((short)2001));
    }
}
