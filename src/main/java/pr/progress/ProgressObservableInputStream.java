package pr.progress;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A ProgressObservableInputStream is a FilterInputStream and a
 * ProgressObservable, thus its progress during this input procedure can be
 * reported to outside observers.
 */
public class ProgressObservableInputStream extends FilterInputStream implements
		ProgressObservable {
	private boolean finished = false; // is this stream finished?
	private long numBytesRead = 0; // number of bytes read from this InputStream
	private long size; // size of the data wrapped by this InputStream

	/**
	 * Constructs a ProgressObservableInputStream instance from the given stream.
	 * 
	 * @param in    InputStream to be wrapped by this ProgressObservableInputStream.
	 */
	public ProgressObservableInputStream(InputStream in)
			throws IOException {
		super(in);
		// The total is taken once from available() at construction; the percentage is only
		// meaningful if the wrapped stream reports its full remaining length here.
		size = available(); // get the size of InputStream in bytes
	}

	/**
	 * Closes and finishes this InputStream.
	 * 
	 * @see java.io.FilterInputStream#close()
	 */
	public void close() throws IOException {
		super.close();
		finished = true;
	}

	/*
	 * @see pr.progress.ProgressObservable#getProgress()
	 */
	public double getProgress() {
		// A size of zero gives NaN or infinity rather than an exception, because the division is
		// done in double arithmetic.
		return (numBytesRead * 100.0 / size);
	}

	/*
	 * @see pr.progress.ProgressObservable#getProgressDescription()
	 */
	public String getProgressDescription() {
		return "";
	}

	/*
	 * @see pr.progress.ProgressObservable#isCompleted()
	 */
	public boolean isCompleted() {
		return finished;
	}

	/*
	 * @see java.io.FilterInputStream#read()
	 */
	public int read() throws IOException {
		int ret = super.read();
		// End of stream returns -1 and must not be counted as a byte.
		if (ret != -1)
			numBytesRead += 1;
		return ret;
	}

	/*
	 * @see java.io.FilterInputStream#read(byte[])
	 */
	public int read(byte[] b) throws IOException {
		int nis = in.read(b);
		if (nis > 0)
			numBytesRead += nis;
		return nis;
	}

	/*
	 * @see java.io.FilterInputStream#read(byte[], int, int)
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		int inbr = super.read(b, off, len);
		if (inbr > 0)
			numBytesRead += inbr;
		return inbr;
	}

	/*
	 * @see java.io.FilterInputStream#reset()
	 */
	public synchronized void reset() throws IOException {
		super.reset();
		// The count is recomputed from what is still available after reset, so it moves back to
		// the marked position instead of staying at the old total.
		numBytesRead = size - available();
	}

	/*
	 * @see java.io.FilterInputStream#skip(long)
	 */
	public long skip(long n) throws IOException {
		long num = super.skip(n);
		numBytesRead += num;
		return num;
	}
}
