/*
 * Marshals an MlcEntry to XML with JAXB and reads it back, then checks that the key, counters,
 * streak and upload time survive the round trip.
 */
package edu.valdezo.game.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class MlcEntryXmlTest
{
    @Test
    public void entryRoundTripsThroughXml() throws Exception
    {
        MlcEntry entry = new MlcEntry("ana", "sixteen-pieces", 3, new Date(86400000L));
        StringBuffer errmsg = new StringBuffer();
        assertTrue(entry.addEpisode(0, 15, 20, 0.75, true, errmsg));
        // The second episode is clean, so it alone makes up the end streak checked below.
        assertTrue(entry.addEpisode(1, 15, 15, 1.0, true, errmsg));

        JAXBContext context = JAXBContext.newInstance(MlcEntry.class);
        StringWriter xml = new StringWriter();
        // Wrapping the entry in a JAXBElement supplies the root element name "mlcEntry" for the
        // marshaller.
        context.createMarshaller().marshal(
            new JAXBElement<MlcEntry>(new QName("mlcEntry"), MlcEntry.class, entry), xml);
        assertTrue(xml.toString().contains("<nickname>ana</nickname>"));
        // 20 + 15 moves over the two episodes.
        assertTrue(xml.toString().contains("<totalMoves>35</totalMoves>"));

        // Unmarshalling with a declared type returns a JAXBElement, and getValue gives the entry.
        MlcEntry read = context.createUnmarshaller()
            .unmarshal(new StreamSource(new StringReader(xml.toString())), MlcEntry.class)
            .getValue();
        assertTrue(read.matches("ana", "sixteen-pieces", 3));
        assertEquals(2, read.getTotalEpisodes());
        assertEquals(35, read.getTotalMoves());
        // All 5 errors come from the first episode.
        assertEquals(5, read.getTotalErrors());
        assertEquals(1, read.getEndStreakEpisodes());
        assertEquals(15, read.getEndStreakMoves());
        assertEquals(new Date(86400000L), read.getUploadTime());
    }
}
