/*
 * Serves generated reports as downloadable files under the report viewer URL pattern. For each
 * request, getFile reads the identifier, type and JSON parameters from the query, asks the
 * injected provider for the report bytes, and writes them to a temporary file that the inherited
 * file servlet then sends. A null result is returned whenever no bytes, an unsafe name or no file
 * is obtained. getExpireTime returns zero.
 */
package ci.gouv.dgbf.extension.client.report.servlet;

import ci.gouv.dgbf.extension.core.FileHelper;
import ci.gouv.dgbf.extension.report.provider.ReportDescriptor;
import ci.gouv.dgbf.extension.report.provider.ReportProvider;

import jakarta.inject.Inject;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.omnifaces.servlet.FileServlet;

@WebServlet("/visualisateur-de-rapport/*")
public class ReportServlet extends FileServlet implements ci.gouv.dgbf.extension.report.servlet.api.ReportServlet,Serializable {

	private static final Logger LOGGER = Logger.getLogger(ReportServlet.class.getName());
	
	public static final String URL_PATTERN = "/visualisateur-de-rapport/*";
	
	@Inject ReportProvider provider;
	@Inject FileHelper fileHelper;
	
	@Override
	protected File getFile(HttpServletRequest request) {
		String identifier = request.getParameter("identifiant");
		String parametersAsJson =request.getParameter("parametres");
		String fileType =request.getParameter("type");
		LOGGER.fine(String.format("Paramètres de requête lus : %s - %s - %s",identifier,parametersAsJson,fileType));
		// The parameters value is URL-decoded as UTF-8 before building the descriptor, and a
		// missing value stays null.
		ReportDescriptor descriptor = ReportDescriptor.newBuilder()
				.identifier(identifier)
				.fileType(fileType)
				.parametersAsJson(parametersAsJson == null ? null : URLDecoder.decode(parametersAsJson, StandardCharsets.UTF_8))
				.build();
		byte[] bytes = provider.getBytes(descriptor);
		if(bytes == null)
    		return null;
    	
    	// Appending the current milliseconds gives a distinct name per call, e.g. "report", 123
    	// and "pdf" give "report123.pdf".
    	String fileName = descriptor.fileName+System.currentTimeMillis()+"."+descriptor.fileType;
    	// A name containing a slash, backslash or NUL is refused so it stays a single path
    	// component.
    	if(fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || fileName.indexOf('\0') >= 0)
    		return null;
    	File file = fileHelper.writeToTemporaryFile(bytes,fileName);
    	if(file == null)
    		return null;
    	
    	LOGGER.fine(String.format("Fichier obtenu : %s",file));
		return file;
	}
	
	@Override
	protected long getExpireTime(HttpServletRequest request, File file) {
		return 0;// no cache
	}
	
}
