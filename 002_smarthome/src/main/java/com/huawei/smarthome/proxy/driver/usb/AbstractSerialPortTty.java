/*
 * Base class for a serial device reached through the USB service. start locks and opens the port,
 * optionally applies line settings, and starts a reader thread. The reader fills a circular byte
 * buffer and splits it into complete messages. Subclasses set message boundaries through
 * getCmdLength and handle unmatched messages through process, while the BufferConverter turns
 * bytes into the message type T and back. The object is also the CommandExecutor of its own
 * SequenceController, which writes commands out. Each complete message is offered to that
 * controller first, so replies to pending commands never reach process. start must succeed before
 * execute can write, and stop releases the handle and the lock.
 */
package com.huawei.smarthome.proxy.driver.usb;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;
import com.huawei.smarthome.proxy.driver.LifeCycle;
import com.huawei.smarthome.proxy.driver.sequence.CommandExecutor;
import com.huawei.smarthome.proxy.driver.sequence.SequenceController;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.io.File;

import org.json.JSONObject;

/**
 * 抽象的串口的tty
 *
 * @param <T> 报文类型
 */
public abstract class AbstractSerialPortTty<T> implements CommandExecutor<T>, LifeCycle {
    /**
     * 该方法getCmdLength()需要定义返回值，表示当前已经接收了不足一条完整的报文
     */
    public static final int CMD_NOT_COMPLETE = 0;

    private static final LogService logger = LogServiceFactory.getLogService(AbstractSerialPortTty.class);

    /**
     * 缓冲区转换
     */
    protected final BufferConverter<T> bufferConverter;

    /**
     * 线程控制变量
     */
    protected volatile Thread inputThread;

    /**
     *  本次对象所适配的设备类型
     */
    protected final UsbDeviceType devType;

    /**
     * 本次对象所适配的设备id
     */
    protected final int devId;

    /**
     *  串口名称
     */
    protected final String devName;

    /**
     *  USB服务
     */
    protected final IUSBService usbService;

    /**
     * 时序逻辑控制
     */
    protected final SequenceController<T> sequenceController = new SequenceController<T>(this);

    /**
     * usb read 时间限制
     */
    protected int timeout = 1;

    /**
     * 串口句柄
     */
    private int handle = -1;

    /**
     * 波特率
     */
    protected int baudRate = -1;

    /**
     * 一个字符的数据位长度
     */
    protected int dataBits = 8;

    /**
     * 校验方式
     */
    protected int parity = 0;

    /**
     * 停止位长度
     */
    protected int stopBits = 1;

    /**
     * 是否使能硬件流控
     */
    protected boolean hwFlowCtrl = false;

    /**
     * 是否使能软件流控
     */
    protected boolean swFlowCtrl = false;

    /**
     * 临时存放缓冲区buffer
     */
    private byte[] buffer = new byte[512]; // 一般的收发都不会超过这个数值

    /**
     * 当前报文的起始缓存偏移位置
     */
    private int startIndex = 0;

    /**
     * 目前已有缓存数据长度
     */
    private int length = 0;

    /**
     * 与当前串口对应的设备文件
     */
    private File devFile;

    /**
     * 串口开启时设备文件是否存在
     */
    private boolean fileExistAtStart;

    /**
     * @param bufferConverter 缓存对象转换器
     * @param devType 本次对象所适配的设备类型
     * @param devId 本次对象所适配的设备id
     * @param parameters 串口的参数
     * @param usbService USB服务
     */
    protected AbstractSerialPortTty(BufferConverter<T> bufferConverter, UsbDeviceType devType, int devId,
        JSONObject parameters, IUSBService usbService) {
        this.bufferConverter = bufferConverter;
        this.devType = devType;
        this.devId = devId;
        this.devName = parameters.getString(UsbDriverService.DEV_NAME_PARAM);
        // The device file is kept so the reader can notice when the device disappears.
        this.devFile = new File("/dev/" + devName);
        // Records whether the file existed at construction. If the name has no file under /dev,
        // the reader never treats the missing file as a closed device.
        this.fileExistAtStart = devFile.exists();
        this.usbService = usbService;
    }

    /**
     * 设置缓冲区的最大大小
     *
     * @param bufferSize buffer的大小
     */
    public void setBufferSize(int bufferSize) {
        // Buffered bytes are not copied and startIndex and length are kept. Data stays consistent
        // only if nothing is buffered when this is called.
        buffer = new byte[bufferSize];
    }

    /**
     * 由子类实现返回报文长度
     *
     * @param bufferedLength 当前已缓存的数据长度
     * @return 返回报文的长度，如果长度不足，返回AbstractSerialPortTty.CMD_NOT_COMPLETE
     */
    protected abstract int getCmdLength(int bufferedLength);

    /**
     * 处理当前的一条完整报文.
     *
     * @param command 完整的消息
     */
    protected abstract void process(T command);

    /**
     * 开启并打开串口，启动读线程
     *
     * @return true成功、false失败
     */
    @Override
    public boolean start() {
        String strResult = usbService.usbLock(devId);
        UsbServiceResult result = new UsbServiceResult(strResult, "usbLock");
        if (!result.isSuccess()) {
            // 应对usb服务异常的情况，这里保证unlock的数据能释放，防止对端一直被锁住.
            usbService.usbUnlock(devId);
            return false;
        }

        strResult = usbService.usbOpen(devId);
        result = new UsbServiceResult(strResult, "usbOpen");
        if (!result.isSuccess()) {
            // Every failure after the lock succeeds unlocks before returning false.
            usbService.usbUnlock(devId);
            return false;
        }
        // read, write and close all use this handle. It stays -1 until here, which is how execute
        // detects a port that has not been started.
        handle = result.getInt("Handle");

        // With the default baud rate of -1, usbSetSerial is skipped and only logged.
        if (baudRate != -1) {
            strResult = usbService.usbSetSerial(handle, baudRate, parity, dataBits, stopBits, hwFlowCtrl, swFlowCtrl);
            result = new UsbServiceResult(strResult, "usbSetSerial");
            if (!result.isSuccess()) {
                logger.d("Cannot usbSetSerial to the device, devId={0}", devId);
                usbService.usbUnlock(devId);
                return false;
            }
        } else {
            logger.d("Baud rate didn't set, no serial parameters will be setup");
        }

        inputThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // stop clears inputThread, and this loop reads the volatile field on each pass,
                // which is how the thread learns it must exit.
                while (inputThread != null) {
                    try {
                        read();
                    } catch (DeviceClosedException e) {
                        logger.d("Device was closed, exit USB read thread.", e);
                        // When the device file vanishes, the reader calls stop itself, which
                        // closes the handle and unlocks the device.
                        stop();
                        break;
                    } catch (Throwable e) {
                        logger.e("Exception raised in read thread, but read thread will still keep alive until stop() called", e);
                        // Other errors keep the thread alive. The short sleep stops a repeating
                        // failure from spinning the CPU.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException noused) {
                        }
                    }
                }
                logger.d("Input thread die for {0}", AbstractSerialPortTty.this);
            }
        });
        inputThread.setName(this.toString());
        inputThread.start();

        return true;
    }

    /**
     * 结束读线程，关闭串口
     *
     * @return true成功、false失败
     */
    @Override
    public boolean stop() {
        // A null thread means stop already ran, so repeated calls return at once.
        if (inputThread == null) {
            // 已经停止
            return true;
        }

        // The interrupt cuts short a sleep in the reader, and clearing the field ends its loop
        // after the current pass.
        inputThread.interrupt();
        inputThread = null;

        UsbServiceResult result = new UsbServiceResult(usbService.usbClose(handle), "usbClose");
        if (!result.isSuccess()) {
            logger.e("stop(), close usb fail, devName={0}, handle={1}, result={2}", devName, handle,
                result.getResult());
        }

        // Unlock is attempted even if close failed. Both failures are only logged, so stop returns
        // true either way.
        result = new UsbServiceResult(usbService.usbUnlock(devId), "usbUnlock()");
        if (!result.isSuccess()) {
            logger.e("stop(), unlock usb fail, devName={0}, handle={1}, result={2}", devName, handle,
                result.getResult());
        }
        logger.d("TTY closed, tty={0}", this);
        return true;
    }

    /**
     * 进行一次读取串口数据，并处理其中完整的报文
     *
     * @throws DeviceClosedException 设备文件已不存在时抛出
     */
    private void read() {
        // When the buffer is full, no read is issued, and the bytes already held are parsed to
        // free space.
        if (length < buffer.length) {
            readFromUsb();
        }

        // With nothing buffered the thread sleeps briefly. Only then does it check whether the
        // device file has gone, which turns device removal into a DeviceClosedException.
        if (length <= 0) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            if (fileExistAtStart && (!devFile.exists())) {
                throw new DeviceClosedException("The device is closed because the device file is not exists.");
            }
            return;
        }

        // The subclass inspects bytes through getAt and returns CMD_NOT_COMPLETE, which ends the
        // loop, until a whole message is buffered. With 10 bytes held and a 4-byte message at the
        // head, 4 bytes are cut and the length is asked again with 6.
        int commandLength = getCmdLength(length);
        while (commandLength > 0) {
            byte[] commandData = cut(commandLength);
            if (commandData != null) {
                T command = bufferConverter.convert(commandData);
                // A message that the SequenceController matches to a pending command is consumed
                // there; only the rest go to process.
                if (!sequenceController.report(command))
                    process(command);
            }
            if (length <= 0) {
                break;
            }
            commandLength = getCmdLength(length);
        }
    }

    /**
     * 从USB服务中读数据，放到buffer里.
     */
    private void readFromUsb() {
        // New data goes right after the last buffered byte, wrapping to the array start. A single
        // read never crosses the array end. With 512 bytes, startIndex 100 and length 20,
        // readOffset is 120 and count 492 is clipped to 392. Free space that wraps around is
        // filled on a later pass.
        int readOffset = startIndex + length;
        if (readOffset >= buffer.length) {
            readOffset -= buffer.length;
        }

        int count = buffer.length - length;
        if (readOffset + count > buffer.length) {
            count = buffer.length - readOffset;
        }
        String resultString = usbService.usbRead(handle, buffer, readOffset, count, timeout);
        UsbServiceResult result = new UsbServiceResult(resultString, "usbRead");
        // A failed read leaves length unchanged and waits briefly before the next pass.
        if (result.isSuccess()) {
            int len = result.getInt("Len");
            if (len > 0) {
                length += len;
                logger.d("readFromUsb(), startIndex={0}, length={1}", startIndex, length);
            }
        } else {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 裁切头部cutOffSet长度的数据
     *
     * @param cutOffSet 裁切长度
     * @return 返回裁切出来的数据
     * @throws ArrayIndexOutOfBoundsException 数据越界时抛出
     */
    protected byte[] cut(int cutOffSet) throws ArrayIndexOutOfBoundsException {
        // Bytes are copied through getAt, so a message that wraps past the array end comes out in
        // order. skip then drops them from the head.
        if (cutOffSet > length || cutOffSet < 0) {
            throw new ArrayIndexOutOfBoundsException(cutOffSet);
        }
        byte[] data = new byte[cutOffSet];
        for (int i = 0; i < data.length; i++) {
            data[i] = getAt(i);
        }
        skip(cutOffSet);
        return data;
    }

    /**
     * 跳过头部skipOffSet长度的数据
     *
     * @param skipOffSet 跳过大小
     * @throws ArrayIndexOutOfBoundsException 数据越界时抛出
     */
    protected void skip(int skipOffSet) throws ArrayIndexOutOfBoundsException {
        if (skipOffSet > length || skipOffSet < 0) {
            throw new ArrayIndexOutOfBoundsException(skipOffSet);
        }
        // The head wraps at the array end. With 512 bytes, startIndex 510 and a skip of 5,
        // startIndex becomes 3 and length drops by 5.
        startIndex += skipOffSet;
        if (startIndex >= buffer.length) {
            startIndex -= buffer.length;
        }
        length -= skipOffSet;
    }

    /**
     * 获取第offset个位置上的数据，但不删除
     *
     * @param offset 偏移距离
     * @return 返回第offset个位置上的数据
     * @throws ArrayIndexOutOfBoundsException 数据越界时抛出
     */
    protected byte getAt(int offset) throws ArrayIndexOutOfBoundsException {
        if (offset > length || offset < 0) {
            throw new ArrayIndexOutOfBoundsException(offset);
        }
        // offset counts from the oldest buffered byte. Both startIndex and offset are within the
        // array length, so one subtraction is enough to wrap.
        int realIndex = startIndex + offset;
        if (realIndex >= buffer.length) {
            realIndex -= buffer.length;
        }
        return buffer[realIndex];
    }

    /**
     * 执行串口发包，内部已实现同步，不允许多个线程下的外部进行同步控制
     *
     * @param command 待发送命令
     * @throws IllegalStateException 如果串口未初始化，则抛出此异常
     */
    @Override
    public void execute(T command) {
        // Commands sent before start fail fast here instead of reaching the USB service.
        if (handle == -1) {
            throw new IllegalStateException("TTY not started, call start() function first.");
        }

        // The whole message is written in one call. A short write is only logged, not retried, and
        // write failures are not passed to the caller.
        byte[] data = bufferConverter.convert(command);
        String resultString = usbService.usbWrite(handle, data, 0, data.length);
        UsbServiceResult result = new UsbServiceResult(resultString, "usbWrite");
        logger.d("Command executed result={0}, command={1}", resultString, command);

        if (result.isSuccess()) {
            int len = result.getInt("Len");
            if (len != data.length) {
                logger.e("USB device write execute, command={0}, but writen={1}", command, len);
            } else {
                logger.e("USB device write execute successfully, command={0}", command);
            }
        }

    }

    /**
     * @return the sequenceController
     */
    public SequenceController<T> getSequenceController() {
        return sequenceController;
    }

}
